// Stand-in for the NetEase NIM SDK (an IM cloud service, not served here): how a call ended.
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatRecordState {
    Success, Missed
}
