// Stand-in for the NetEase NIM SDK (an IM cloud service, not served here): what the cloud does with a message (keep, roam, push, count as unread), stored as JSON under these keys.
package com.netease.nimlib.sdk.msg.model;

public class CustomMessageConfig {
    public static final String KEY_ENABLE_HISTORY = "enableHistory";
    public static final String KEY_ENABLE_ROAMING = "enableRoaming";
    public static final String KEY_ENABLE_SELF_SYNC = "enableSelfSync";
    public static final String KEY_ENABLE_PUSH = "enablePush";
    public static final String KEY_ENABLE_PUSH_NICK = "enablePushNick";
    public static final String KEY_ENABLE_UNREAD_COUNT = "enableUnreadCount";
    public static final String KEY_ENABLE_ROUTE = "enableRoute";

    public boolean enableHistory = true;
    public boolean enableRoaming = true;
    public boolean enableSelfSync = true;
    public boolean enablePush = true;
    public boolean enablePushNick = true;
    public boolean enableUnreadCount = true;
    public boolean enableRoute = true;
}
