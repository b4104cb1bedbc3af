// Stand-in for the NetEase NIM SDK (an IM cloud service, not served here): a notice the cloud hands to an account, not kept as a message.
package com.netease.nimlib.sdk.msg.model;

public class CustomNotification {
    private final String content;

    public CustomNotification(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
