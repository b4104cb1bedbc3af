// Stand-in for the NetEase NIM SDK (an IM cloud service, not served here): what a message carries besides its text, kept as JSON.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
