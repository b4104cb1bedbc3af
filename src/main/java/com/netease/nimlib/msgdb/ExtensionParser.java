package com.netease.nimlib.msgdb;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * The JSON kept beside a message (its config, its push option): a map of its values, a list of its texts.
 */
public class ExtensionParser {
    private static final Gson GSON = new Gson();

    /** The values of the JSON object (true and false as Boolean), or null when there is none. */
    public static Map<String, Object> parseMap(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, new TypeToken<Map<String, Object>>() {
            }.getType());
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static List<String> parseList(String json) {
        return GSON.fromJson(json, new TypeToken<List<String>>() {
        }.getType());
    }
}
