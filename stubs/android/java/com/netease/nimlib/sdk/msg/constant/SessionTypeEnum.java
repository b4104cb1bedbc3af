// Stand-in for the NetEase NIM SDK (an IM cloud service, not served here): a conversation with one account, or a team.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P(0), Team(1);

    private final int value;

    SessionTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static SessionTypeEnum typeOfValue(int value) {
        return value == Team.value ? Team : P2P;
    }
}
