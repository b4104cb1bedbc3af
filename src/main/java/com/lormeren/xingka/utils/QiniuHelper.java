package com.lormeren.xingka.utils;

import com.lormeren.xingka.AppSettings;
import com.lormeren.xingka.R;
import com.lormeren.xingka.api.model.CommentItem;

/**
 * 七牛: the URLs of the images stored under a key, in the sizes the service makes of them.
 */
public class QiniuHelper {
    public static String getOriginalWithKey(String key) {
        // The key is appended to the file URL as is, with nothing added between them.
        return AppSettings.getFileUrl() + key;
    }

    public static String getThumbnail96Url(String key) {
        // For example, key "abc" gives the file URL followed by "abc_thumbnail96".
        return AppSettings.getFileUrl() + key + "_thumbnail96";
    }

    public static String getLargeWithKey(String key) {
        return AppSettings.getFileUrl() + key + "_large";
    }

    public static String getTopicCoverWithKey(String key) {
        return AppSettings.getFileUrl() + key + "_topiccover";
    }

    /** A user's avatar, small; the default avatar when the user has none (no key, or the zero guid). */
    public static String getAvatarThumbnail(String key) {
        // The default avatar is a local resource URI, so no request reaches the image server.
        return key == null || key.equals(CommentItem.NO_GUID) ? "res:///" + R.mipmap.ic_avatar_default : getThumbnail96Url(key);
    }
}
