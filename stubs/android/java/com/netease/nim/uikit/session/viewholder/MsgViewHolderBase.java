// Stand-in for the NetEase NIM UI kit (an IM service's kit, not served here): a message's bubble in a conversation: the sender's avatar beside
// the content the subclass draws, on the left for a message received and the right for one sent; a tap and a long
// press on the content go to the subclass.
package com.netease.nim.uikit.session.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.session.module.list.MsgAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public abstract class MsgViewHolderBase {
    protected IMMessage message;
    protected Context context;
    private LinearLayout view;
    private MsgAdapter adapter;
    private HeadImageView leftAvatar;
    private HeadImageView rightAvatar;
    private FrameLayout contentContainer;

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    protected void onItemClick() {
    }

    protected boolean onItemLongClick() {
        return false;
    }

    /**
     * This stub returns 0 for each side, so a bubble gets no background unless a subclass gives
     * one, while the kit draws its own left and right bubble backgrounds by default.
     */
    protected int leftBackground() {
        return 0;
    }

    protected int rightBackground() {
        return 0;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }

    protected final MsgAdapter getAdapter() {
        return adapter;
    }

    public View create(Context context, ViewGroup parent, MsgAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
        view = new LinearLayout(context);
        view.setPadding(16, 12, 16, 12);
        leftAvatar = new HeadImageView(context);
        rightAvatar = new HeadImageView(context);
        contentContainer = new FrameLayout(context);
        LayoutInflater.from(context).inflate(getContentResId(), contentContainer, true);
        view.addView(leftAvatar, new LinearLayout.LayoutParams(80, 80));
        view.addView(contentContainer, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        view.addView(rightAvatar, new LinearLayout.LayoutParams(80, 80));
        inflateContentView();
        contentContainer.setOnClickListener(v -> onItemClick());
        contentContainer.setOnLongClickListener(v -> onItemLongClick());
        return view;
    }

    /**
     * This stub binds only the avatar, the side and the content, while the kit's bubble also shows
     * the time, the sender's name, the send status and read receipts.
     */
    public void bind(IMMessage message) {
        this.message = message;
        boolean out = message.getDirect() == MsgDirectionEnum.Out;
        leftAvatar.setVisibility(out ? View.INVISIBLE : View.VISIBLE);
        rightAvatar.setVisibility(out ? View.VISIBLE : View.INVISIBLE);
        (out ? rightAvatar : leftAvatar).loadBuddyAvatar(message.getFromAccount());
        int background = out ? rightBackground() : leftBackground();
        if (background != 0) {
            contentContainer.getChildAt(0).setBackgroundResource(background);
        }
        bindContentView();
    }
}
