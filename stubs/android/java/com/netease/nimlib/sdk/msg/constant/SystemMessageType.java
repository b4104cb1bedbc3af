// Stand-in for the NetEase NIM SDK (an IM cloud service, not served here): the kinds of system message, by their stored number.
package com.netease.nimlib.sdk.msg.constant;

public enum SystemMessageType {
    TeamInvite(2);

    private final int value;

    SystemMessageType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
