/*
 * Carries a shared video card's text, picture address, author account and guid. toJson packs these
 * through CustomAttachParser, which also rebuilds the card from received JSON.
 */
package com.lormeren.xingka.ui.chat.session.extenion;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * A shared video (视界): its title, the address of its picture, its author and guid.
 */
public class ScanWorldAttachment implements MsgAttachment {
    /**
     * The field names are the keys under "data", so renaming one stops earlier messages from
     * filling it.
     */
    private final String content;
    private final String headUrl;
    private final String authorAccount;
    private final String guid;

    public ScanWorldAttachment(String content, String headUrl, String authorAccount, String guid) {
        this.content = content;
        this.headUrl = headUrl;
        this.authorAccount = authorAccount;
        this.guid = guid;
    }

    public String getContent() {
        return content;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getAuthorAccount() {
        return authorAccount;
    }

    public String getGuid() {
        return guid;
    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(this);
    }
}
