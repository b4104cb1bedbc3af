// Stand-in for the NetEase NIM SDK (an IM cloud service, not served here): a system message's attached JSON, read into its values.
package com.netease.nimlib.sysmsg;

import com.netease.nimlib.msgdb.ExtensionParser;

import java.util.Map;

public class AttachParser {
    public static Map<String, Object> parse(String attach) {
        return ExtensionParser.parseMap(attach);
    }
}
