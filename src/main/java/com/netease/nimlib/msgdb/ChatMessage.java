/*
 * A plain holder that implements IMMessage, with its fields filled directly when a row is read.
 * The attachment has two forms, the stored JSON string and the parsed MsgAttachment. setAttach
 * turns the string into the object through parse, and getAttach prefers the object's own JSON.
 * RecentSession reuses parse for its last message.
 */
package com.netease.nimlib.msgdb;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;

/**
 * A message as the device keeps it (a row of msghistory); its attachment is kept as JSON and read back through the
 * app's parser.
 */
public class ChatMessage implements IMMessage {
    /** The app's reading of its custom attachments (MsgService.registerCustomAttachmentParser). */
    public static MsgAttachmentParser parser;
    private static final Gson GSON = new Gson();

    public long messageId;
    public String uuid;
    public long serverId;
    public long time;
    public int msgType;
    public SessionTypeEnum sessionType;
    public String sessionId;
    public String remoteExt;
    public String localExt;
    public String payload;
    public String config;
    public String pushOption;
    public CustomMessageConfig customMessageConfig;
    public MemberPushOption memberPushOption;
    public int fromClientType;
    private String content;
    private String fromAccount;
    private MsgDirectionEnum direct;
    private MsgStatusEnum status;
    /**
     * Starts as def, so a message whose attach status is never set reports def rather than null.
     */
    private AttachStatusEnum attachStatus = AttachStatusEnum.def;
    private String attach;
    private MsgAttachment attachment;
    private String pushContent;

    /** The attachment of the kept JSON, or null: a team notification's, or a custom one through the app's parser. */
    static MsgAttachment parse(int msgType, String attach) {
        // Only two types get an attachment here. A notification is read by Gson straight into
        // NotificationAttachment, and a custom one goes through the registered parser. Any other
        // type, an empty string, or a custom type before a parser is registered gives null.
        if (msgType == MsgTypeEnum.notification.getValue() && !TextUtils.isEmpty(attach)) {
            return GSON.fromJson(attach, NotificationAttachment.class);
        }
        return msgType == MsgTypeEnum.custom.getValue() && parser != null && !TextUtils.isEmpty(attach) ? parser.parse(attach) : null;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public void setFromAccount(String account) {
        fromAccount = account;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        // msgType is kept as the raw int and mapped to the enum on each call.
        return MsgTypeEnum.typeOfValue(msgType);
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public MsgDirectionEnum getDirect() {
        return direct;
    }

    @Override
    public void setDirect(MsgDirectionEnum direct) {
        this.direct = direct;
    }

    @Override
    public MsgStatusEnum getStatus() {
        return status;
    }

    @Override
    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    @Override
    public AttachStatusEnum getAttachStatus() {
        return attachStatus;
    }

    @Override
    public void setAttachStatus(AttachStatusEnum status) {
        attachStatus = status;
    }

    /** The attachment's JSON as it is kept. */
    public String getAttach(boolean send) {
        // The parsed object wins, so changes made to it after parsing show up in the JSON, and
        // send is passed on to its toJson. Without an object, the stored string is returned as it
        // is.
        return attachment != null ? attachment.toJson(send) : attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
        // parse reads msgType as it stands now. msgType must therefore be set before setAttach, or
        // the wrong type decides whether the string is parsed.
        attachment = parse(msgType, attach);
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }

    public void setAttachment(MsgAttachment attachment) {
        // Replaces only the parsed form. attach keeps the old string, though getAttach does not
        // return that string while an attachment is set.
        this.attachment = attachment;
    }

    @Override
    public String getPushContent() {
        return pushContent;
    }

    @Override
    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    @Override
    public int getFromClientType() {
        return fromClientType;
    }
}
