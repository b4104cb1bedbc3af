// Stand-in for the NetEase NIM SDK (an IM cloud service, not served here): where a system message (a request to join, to be a friend) stands.
package com.netease.nimlib.sdk.msg.constant;

public enum SystemMessageStatus {
    init, passed, declined, ignored, expired;

    public static SystemMessageStatus statusOfValue(int value) {
        return values()[value];
    }
}
