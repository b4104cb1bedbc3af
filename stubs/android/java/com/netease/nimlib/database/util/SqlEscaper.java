// Stand-in for the NetEase NIM SDK (an IM cloud service, not served here): a value put between quotes in a statement.
package com.netease.nimlib.database.util;

public class SqlEscaper {
    /** The value with each quote doubled; none is an empty text. */
    public static String escape(String value) {
        return value == null ? "" : value.replace("'", "''");
    }
}
