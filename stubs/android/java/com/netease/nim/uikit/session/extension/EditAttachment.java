// Stand-in for the NetEase NIM UI kit (an IM service's kit, not served here): the maker's draft message, a text being written.
package com.netease.nim.uikit.session.extension;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public class EditAttachment implements MsgAttachment {
    private String editContent;

    public String getEditContent() {
        return editContent;
    }

    @Override
    public String toJson(boolean send) {
        return "{\"editContent\":\"" + editContent + "\"}";
    }
}
