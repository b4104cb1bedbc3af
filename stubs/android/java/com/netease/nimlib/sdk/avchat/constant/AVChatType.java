// Stand-in for the NetEase NIM SDK (an IM cloud service, not served here): a voice or a video call.
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatType {
    AUDIO, VIDEO
}
