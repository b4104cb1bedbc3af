// Stand-in for the NetEase NIM UI kit (an IM service's kit, not served here): how the app writes the summary of a recent conversation (null: the
// kit's own).
package com.netease.nim.uikit.recent;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public interface RecentContactsCallback {
    String getDigestOfTipMsg(RecentContact recent);

    String getDigestOfAttachment(MsgAttachment attachment);
}
