package com.lormeren.xingka.utils;

import com.vdurmont.emoji.EmojiParser;

/**
 * Emoji aliases (":smile:") as the server keeps them, turned back into emoji for display.
 */
public class EmojiParserOpt {
    public static String parseToUnicode(String text) {
        return text == null ? null : EmojiParser.parseToUnicode(text);
    }
}
