/*
 * Holds a shared club card's four strings and turns them into the message's attachment JSON
 * through CustomAttachParser.packData. CustomAttachParser.parse rebuilds the card from that JSON
 * with Gson.
 */
package com.lormeren.xingka.ui.chat.session.extenion;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * A shared club (俱乐部群): its title, text, the address of its page and of its picture.
 */
public class ClubTeamAttachment implements MsgAttachment {
    /**
     * Gson uses these field names as the keys under "data". Renaming a field changes the key, and
     * messages sent earlier then leave it null.
     */
    private final String shareTitle;
    private final String shareContent;
    private final String targetUrl;
    private final String shareImageUrl;

    public ClubTeamAttachment(String shareTitle, String shareContent, String targetUrl, String shareImageUrl) {
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.targetUrl = targetUrl;
        this.shareImageUrl = shareImageUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    /**
     * The send flag is not used, so both cases produce the same JSON.
     */
    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(this);
    }
}
