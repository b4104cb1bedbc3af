// Stand-in for the NetEase NIM SDK (an IM cloud service, not served here): a conversation in the list of recent ones (com.netease.nimlib.msgdb.RecentSession).
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public interface RecentContact {
    String getContactId();

    String getFromAccount();

    String getRecentMessageId();

    MsgStatusEnum getMsgStatus();

    int getUnreadCount();

    String getContent();

    long getTime();

    SessionTypeEnum getSessionType();

    long getTag();

    void setTag(long tag);

    MsgTypeEnum getMsgType();

    MsgAttachment getAttachment();
}
