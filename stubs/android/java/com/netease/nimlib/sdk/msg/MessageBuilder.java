// Stand-in for the NetEase NIM SDK (an IM cloud service, not served here): new messages from the signed-in account.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.Cloud;
import com.netease.nimlib.msgdb.ChatMessage;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.UUID;

public class MessageBuilder {
    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        ChatMessage message = create(sessionId, sessionType, MsgTypeEnum.text);
        message.setContent(text);
        return message;
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, String content, MsgAttachment attachment) {
        ChatMessage message = create(sessionId, sessionType, MsgTypeEnum.custom);
        message.setContent(content);
        message.setAttachment(attachment);
        return message;
    }

    /** A line the conversation shows between its messages, its text set by the caller. */
    public static IMMessage createTipMessage(String sessionId, SessionTypeEnum sessionType) {
        ChatMessage message = create(sessionId, sessionType, MsgTypeEnum.tip);
        message.setStatus(MsgStatusEnum.success);
        return message;
    }

    private static ChatMessage create(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum type) {
        ChatMessage message = new ChatMessage();
        message.uuid = UUID.randomUUID().toString().replace("-", "");
        message.time = System.currentTimeMillis();
        message.msgType = type.getValue();
        message.sessionType = sessionType;
        message.sessionId = sessionId;
        message.setFromAccount(Cloud.account);
        message.setDirect(MsgDirectionEnum.Out);
        message.setStatus(MsgStatusEnum.sending);
        return message;
    }
}
