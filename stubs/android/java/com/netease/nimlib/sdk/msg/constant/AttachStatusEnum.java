// Stand-in for the NetEase NIM SDK (an IM cloud service, not served here): where a message's attached file stands.
package com.netease.nimlib.sdk.msg.constant;

public enum AttachStatusEnum {
    def, transferring, transferred, fail;

    public int getValue() {
        return ordinal();
    }

    public static AttachStatusEnum statusOfValue(int value) {
        return values()[value];
    }
}
