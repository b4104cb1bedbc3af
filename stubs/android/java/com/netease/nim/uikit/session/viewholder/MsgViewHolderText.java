// Stand-in for the NetEase NIM UI kit (an IM service's kit, not served here): the bubble of a text, of a tip, of a team notification, and
// of a message no bubble is registered for.
package com.netease.nim.uikit.session.viewholder;

import android.widget.TextView;

import com.netease.nim.uikit.session.helper.TeamNotificationHelper;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

public class MsgViewHolderText extends MsgViewHolderBase {
    private TextView text;

    @Override
    protected int getContentResId() {
        return android.R.layout.simple_list_item_1;
    }

    @Override
    protected void inflateContentView() {
        text = findViewById(android.R.id.text1);
    }

    @Override
    protected void bindContentView() {
        text.setText(message.getMsgType() == MsgTypeEnum.custom ? "[自定义消息]" : message.getMsgType() == MsgTypeEnum.notification
                ? TeamNotificationHelper.getTeamNotificationText(message.getSessionId(), message.getFromAccount(), (NotificationAttachment) message.getAttachment())
                : message.getContent());
    }
}
