/*
 * A plain holder that implements RecentContact, with its public fields filled directly. The
 * message type and attachment stay in raw form, and getMsgType and getAttachment convert them on
 * each call.
 */
package com.netease.nimlib.msgdb;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * A recent conversation as the device keeps it (a row of lstmsg): its last message, unread count and tag.
 */
public class RecentSession implements RecentContact {
    public String contactId;
    public String fromAccount;
    public String recentMessageId;
    public int unreadCount;
    public String content;
    public long time;
    public SessionTypeEnum sessionType;
    public int msgType;
    public String attach;
    public String extension;
    private MsgStatusEnum msgStatus;
    private long tag;

    @Override
    public String getContactId() {
        return contactId;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public String getRecentMessageId() {
        return recentMessageId;
    }

    @Override
    public MsgStatusEnum getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(MsgStatusEnum msgStatus) {
        this.msgStatus = msgStatus;
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public long getTag() {
        return tag;
    }

    @Override
    public void setTag(long tag) {
        this.tag = tag;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return MsgTypeEnum.typeOfValue(msgType);
    }

    public void setAttach(String attach) {
        // Sets only the string; nothing is parsed until getAttachment is called.
        this.attach = attach;
    }

    @Override
    public MsgAttachment getAttachment() {
        // Parsed anew on each call with ChatMessage.parse, so each call returns a new object. The
        // same rules apply: only notification and custom types get an attachment, and custom ones
        // only once a parser is registered.
        return ChatMessage.parse(msgType, attach);
    }
}
