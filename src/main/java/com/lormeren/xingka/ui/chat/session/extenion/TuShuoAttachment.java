/*
 * Carries a shared photo story or travel post as five strings and packs them into attachment JSON
 * through CustomAttachParser. CustomAttachParser.parse rebuilds the object with Gson.
 */
package com.lormeren.xingka.ui.chat.session.extenion;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * A shared photo story ("1", 图说) or travel post ("0", 旅拼): its title, cover key, author and guid.
 */
public class TuShuoAttachment implements MsgAttachment {
    /**
     * Kept as a string, so the JSON holds it as the text "1" or "0", not as true or false. The
     * other fields are stored under their names too.
     */
    private final String isTuShuo;
    private final String content;
    private final String headUrl;
    private final String authorAccount;
    private final String guid;

    public TuShuoAttachment(String isTuShuo, String content, String headUrl, String authorAccount, String guid) {
        this.isTuShuo = isTuShuo;
        this.content = content;
        this.headUrl = headUrl;
        this.authorAccount = authorAccount;
        this.guid = guid;
    }

    public String getIsTuShuo() {
        return isTuShuo;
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

    /**
     * The send flag is not used, so sending and storing produce the same JSON.
     */
    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(this);
    }
}
