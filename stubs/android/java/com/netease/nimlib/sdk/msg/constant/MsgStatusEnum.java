// Stand-in for the NetEase NIM SDK (an IM cloud service, not served here): where a message stands.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgStatusEnum {
    draft, sending, success, fail, read, unread;

    public int getValue() {
        return ordinal() - 1;
    }

    public static MsgStatusEnum statusOfValue(int value) {
        return values()[value + 1];
    }
}
