/*
 * Draws a shared attachment message as a card in a chat session, with a cover image, a title and a
 * play icon that is always shown. Binding copies the attachment's guid and author account into
 * fields. A tap passes those fields to ScanWorldDetailActivity. A long press opens a dialog with a
 * revoke item, offered only for outgoing messages that were sent successfully, and a delete item.
 * A successful revoke removes the message from local history and from the adapter, then notifies
 * MessageHelper.
 */
package com.lormeren.xingka.ui.chat.session.viewholder;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.session.helper.MessageHelper;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.lormeren.xingka.R;
import com.lormeren.xingka.ui.caption.ScanWorldDetailActivity;
import com.lormeren.xingka.ui.chat.session.extenion.ScanWorldAttachment;

public class MsgViewHoiderScanWorld extends MsgViewHolderBase {
     private  LinearLayout  layout_tushuo;
     private  SimpleDraweeView imageView;
     private  TextView titleView;
    private  ImageView video_playing;
    /**
     * content, account and guid are filled on each bind so the click handler can use them later
     * without reading the attachment again.
     */
    private String content;
    private String account;
    private String guid;

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_tushuo;
    }

    @Override
    protected void inflateContentView() {
        layout_tushuo = (LinearLayout) findViewById(R.id.layout_tushuo);
        imageView = (SimpleDraweeView) findViewById(R.id.iv_picture);
        titleView = (TextView) findViewById(R.id.tv_title);
        video_playing = (ImageView) findViewById(R.id.video_playing);
        // The play overlay is turned on once, when the view is inflated, and stays visible for
        // every message this holder binds.
        video_playing.setVisibility(View.VISIBLE);
    }

    @Override
    protected void bindContentView() {
        // Cleared on each bind so a recycled holder does not keep the previous message's title.
        // With empty attachment text, setText(null) leaves the title blank.
        content = null;
        ScanWorldAttachment attachment = (ScanWorldAttachment) message.getAttachment();
        if (attachment != null) {
            if (!TextUtils.isEmpty(attachment.getContent())){
                content = attachment.getContent();
            }
            titleView.setText(content);
            // The head URL is loaded as is, with no thumbnail resizing.
            Uri imageUri = Uri.parse(attachment.getHeadUrl());
            imageView.setImageURI(imageUri);
            account = attachment.getAuthorAccount();
            guid = attachment.getGuid();
            // Listeners are reattached on every bind and only when an attachment exists. Without
            // one, the card keeps whatever listeners it had before.
            layout_tushuo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick();
                }
            });
            layout_tushuo.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Always returns true, which consumes the long press whatever onItemLongClick
                    // returns, so no click also fires afterwards.
                    onItemLongClick();
                    return true;
                }
            });

        }
    }

    @Override
    protected void onItemClick() {
        // The cast requires the holder's context to be an Activity, and the ids used are the ones
        // cached at the last bind.
        ScanWorldDetailActivity.launch((Activity) context,guid, account);
    }

    @Override
    protected boolean onItemLongClick() {
        // Shows the action dialog first and then still returns the base class's long-click result.
        showDeleteMessage();
        return super.onItemLongClick();
    }

    @Override
    protected int leftBackground() {
        return R.drawable.nim_message_item_left_selector;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.nim_message_item_right_selector;
    }

    /**
     * Items are added in order, so revoke, when offered, appears above delete. The dialog can be
     * dismissed by back or an outside tap.
     */
    private void showDeleteMessage() {
        CustomAlertDialog alertDialog = new CustomAlertDialog(context);
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        // Revoke is offered only when this account sent the message and the send succeeded.
        if(message.getDirect() == MsgDirectionEnum.Out && message.getStatus() == MsgStatusEnum.success) {
            //可以撤回已经发送成功的消息
            longClickRevokeMsg(message, alertDialog);
        }
        longClickItemDelete(message, alertDialog);
        alertDialog.show();
    }
    /**
     * Deletes with isRelocateTime true; the revoke path passes false instead.
     */
    private void longClickItemDelete(final IMMessage selectedItem, CustomAlertDialog alertDialog) {
        alertDialog.addItem(context.getString(R.string.delete_has_blank),
                new CustomAlertDialog.onSeparateItemClickListener() {
                    @Override
                    public void onClick() {
                        deleteItem(selectedItem, true);
                    }
                });
    }
    /**
     * Wraps the revoke request in a dialog item. The request is only made when that item is
     * tapped.
     */
    private void longClickRevokeMsg(final IMMessage item, CustomAlertDialog alertDialog) {
        alertDialog.addItem(context.getString(R.string.withdrawn_msg), new CustomAlertDialog.onSeparateItemClickListener() {
            @Override
            public void onClick() {
                // Checks the network before calling the SDK and stops early with a toast when it
                // is unavailable.
                if (!NetworkUtil.isNetAvailable(context)) {
                    Toast.makeText(context, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();

                    return;
                }
                NIMClient.getService(MsgService.class).revokeMessage(item).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        //删除这条在本地数据库的记录
                        deleteItem(item, false);
                        // Runs after the local delete, so MessageHelper is notified only once the
                        // message is gone from history and from the list.
                        MessageHelper.getInstance().onRevokeMessage(item);
                    }

                    @Override
                    public void onFailed(int code) {
                        // Failure code 508 gets the localized revoke_failed text. Any other code
                        // is shown raw in the toast.
                        if (code == 508) {
                            Toast.makeText(context, R.string.revoke_failed, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "revoke msg failed, code:" + code, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        Toast.makeText(context, "revoke msg failed", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
    /**
     * Removes the record from local chat history first and then from the adapter, so the list and
     * storage end up the same.
     */
    private void deleteItem(IMMessage messageItem, boolean isRelocateTime) {
        // 删除本地消息记录
        NIMClient.getService(MsgService.class).deleteChattingHistory(messageItem);

        // 更新View
        getAdapter().deleteItem(messageItem, isRelocateTime);
    }
}
