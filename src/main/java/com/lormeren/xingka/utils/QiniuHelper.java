package com.lormeren.xingka.utils;

/**
 * 七牛: the URLs of the images stored under a key, in the sizes the service makes of them.
 */
public class QiniuHelper {
    public static final String FILE_HOST = "http://file.avatarhost.example/";

    public static String getOriginalWithKey(String key) {
        return FILE_HOST + key;
    }

    public static String getThumbnail96Url(String key) {
        return FILE_HOST + key + "_thumbnail96";
    }

    public static String getLargeWithKey(String key) {
        return FILE_HOST + key + "_large";
    }

    public static String getTopicCoverWithKey(String key) {
        return FILE_HOST + key + "_topiccover";
    }
}
