/*
 * Converts the app's custom message attachments to and from JSON for the messaging SDK. Each
 * attachment's toJson calls packData, which writes the class's position in KINDS as "type" and the
 * object's fields as "data". parse reverses this: it looks the class up by that position and lets
 * Gson fill it.
 */
package com.lormeren.xingka.ui.chat.session.extenion;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

import java.util.Arrays;
import java.util.List;

/**
 * The app's own message attachments, kept as {"type": their kind, "data": their fields}.
 */
public class CustomAttachParser implements MsgAttachmentParser {
    private static final Gson GSON = new Gson();
    /**
     * A class's index here is its stored type, so TuShuoAttachment is 2 and ClubTeamAttachment is
     * 3. Reordering or inserting entries changes how messages already sent decode, so new kinds go
     * at the end.
     */
    private static final List<Class<? extends MsgAttachment>> KINDS = Arrays.asList(StickerAttachment.class,
            SnapChatAttachment.class, TuShuoAttachment.class, ClubTeamAttachment.class, ScanWorldAttachment.class);

    static String packData(MsgAttachment attachment) {
        JsonObject json = new JsonObject();
        // A class absent from KINDS gets type -1, which parse turns back into null.
        json.addProperty("type", KINDS.indexOf(attachment.getClass()));
        json.add("data", GSON.toJsonTree(attachment));
        return json.toString();
    }

    @Override
    public MsgAttachment parse(String attach) {
        try {
            JsonObject json = GSON.fromJson(attach, JsonObject.class);
            int type = json.get("type").getAsInt();
            // Only types 0 to KINDS.size()-1 map to a class: type 5 or -1 gives null. A missing
            // "data" also gives null from Gson.
            return type >= 0 && type < KINDS.size() ? GSON.fromJson(json.get("data"), KINDS.get(type)) : null;
        } catch (JsonParseException | IllegalStateException | NullPointerException e) {
            return null;
        }
    }
}
