// Stand-in for the NetEase NIM UI kit (an IM service's kit, not served here): a row of the recent conversations: avatar, name, the summary of the
// last message (getContent), its time and the unread count.
package com.netease.nim.uikit.recent.viewholder;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.recent.RecentContactsCallback;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public class CommonRecentViewHolder {
    protected RecentContact recent;
    private RecentContactsCallback callback;
    private HeadImageView avatar;
    private TextView name;
    private TextView content;
    private TextView time;

    protected String getContent() {
        return descOfMsg();
    }

    protected String descOfMsg() {
        return recent.getContent();
    }

    protected RecentContactsCallback getCallback() {
        return callback;
    }

    public View create(Context context, RecentContactsCallback callback) {
        this.callback = callback;
        LinearLayout row = new LinearLayout(context);
        row.setPadding(24, 16, 24, 16);
        avatar = new HeadImageView(context);
        row.addView(avatar, new LinearLayout.LayoutParams(96, 96));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(24, 0, 0, 0);
        name = new TextView(context);
        content = new TextView(context);
        content.setSingleLine();
        texts.addView(name);
        texts.addView(content);
        row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        time = new TextView(context);
        row.addView(time);
        return row;
    }

    public void refresh(RecentContact recent) {
        this.recent = recent;
        String contactId = recent.getContactId();
        name.setTag(contactId);
        name.setText(recent.getSessionType() == SessionTypeEnum.P2P ? NimUserInfoCache.getInstance().getUserDisplayName(contactId)
                : TeamDataCache.getInstance().getTeamName(contactId));
        if (recent.getSessionType() == SessionTypeEnum.P2P) {
            avatar.loadBuddyAvatar(contactId);
            NimUserInfoCache.getInstance().getUserInfo(contactId, (success, info) -> show(contactId, success ? info.name : contactId));
        } else {
            avatar.setImageDrawable(null);
            TeamDataCache.getInstance().fetchTeamById(contactId, (success, team) -> show(contactId, success ? team.getName() : contactId));
        }
        content.setText((recent.getUnreadCount() > 0 ? "[" + recent.getUnreadCount() + "] " : "") + getContent());
        time.setText(DateFormat.format("MM-dd HH:mm", recent.getTime()));
    }

    private void show(String contactId, String title) {
        if (contactId.equals(name.getTag())) {
            name.setText(title);
        }
    }
}
