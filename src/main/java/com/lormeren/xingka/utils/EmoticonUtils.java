package com.lormeren.xingka.utils;

/**
 * 星卡贴图: how a sticker reads in a summary.
 */
public class EmoticonUtils {
    public static String getShowText(String chartletName) {
        return chartletName == null ? "[贴图]" : "[" + chartletName + "]";
    }
}
