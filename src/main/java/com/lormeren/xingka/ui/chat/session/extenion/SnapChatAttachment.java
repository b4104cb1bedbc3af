package com.lormeren.xingka.ui.chat.session.extenion;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 阅后即焚: a message that is gone once read.
 */
public class SnapChatAttachment implements MsgAttachment {
    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(this);
    }
}
