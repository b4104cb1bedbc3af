// Stand-in for the NetEase NIM SDK (an IM cloud service, not served here): the time up to which the peer of a conversation has read it.
package com.netease.nimlib.sdk.msg.model;

public class MessageReceipt {
    private final String sessionId;
    private final long time;

    public MessageReceipt(String sessionId, long time) {
        this.sessionId = sessionId;
        this.time = time;
    }

    public long getTime() {
        return time;
    }
}
