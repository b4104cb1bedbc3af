/*
 * Carries a sticker's name, written and read as JSON through CustomAttachParser.
 */
package com.lormeren.xingka.ui.chat.session.extenion;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * A 星卡 sticker, by its name.
 */
public class StickerAttachment implements MsgAttachment {
    /**
     * No constructor or setter assigns this. Gson fills it by name from "data" when a sticker is
     * parsed.
     */
    private String chartlet;

    public String getChartlet() {
        return chartlet;
    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(this);
    }
}
