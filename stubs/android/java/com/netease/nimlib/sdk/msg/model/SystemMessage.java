// Stand-in for the NetEase NIM SDK (an IM cloud service, not served here): a system message (a request to join a team, to be a friend), kept on the device.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;

public class SystemMessage {
    private long messageId;
    private String targetId;
    private String fromAccount;
    private int type;
    private long time;
    private SystemMessageStatus status;
    private String content;
    private String attach;
    private boolean unread;
    private Object attachObject;

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setStatus(SystemMessageStatus status) {
        this.status = status;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public Object getAttachObject() {
        return attachObject;
    }

    public void setAttachObject(Object attachObject) {
        this.attachObject = attachObject;
    }
}
