// Stand-in for the NetEase NIM SDK (an IM cloud service, not served here): the record of a voice or video call.
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public class AVChatAttachment implements MsgAttachment {
    private AVChatRecordState state;
    private AVChatType type;
    private int duration;

    public AVChatRecordState getState() {
        return state;
    }

    public AVChatType getType() {
        return type;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public String toJson(boolean send) {
        return "{\"state\":\"" + state + "\",\"type\":\"" + type + "\",\"duration\":" + duration + "}";
    }
}
