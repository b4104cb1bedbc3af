// Stand-in for the NetEase NIM SDK (an IM cloud service, not served here): a message sent from this device, or received.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum {
    Out, In;

    public int getValue() {
        return ordinal();
    }

    public static MsgDirectionEnum directionOfValue(int value) {
        return values()[value];
    }
}
