// Stand-in for the NetEase NIM SDK (an IM cloud service, not served here): the app's reading of its own attachments' JSON.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachmentParser extends Serializable {
    MsgAttachment parse(String attach);
}
