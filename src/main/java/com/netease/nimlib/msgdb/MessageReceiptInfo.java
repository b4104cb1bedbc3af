package com.netease.nimlib.msgdb;

/**
 * How far the peer of a conversation has read it: the time of the last message read, and of the latest one.
 */
public class MessageReceiptInfo {
    public final String sessionId;
    public final long time;
    public final long maxTime;

    public MessageReceiptInfo(String sessionId, long time, long maxTime) {
        this.sessionId = sessionId;
        this.time = time;
        this.maxTime = maxTime;
    }
}
