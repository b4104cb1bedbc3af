package com.lormeren.xingka;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 设置: the user's settings and the addresses of the server, of the upload and file hosts, of the IM cloud
 * and of AMap's cloud search.
 */
public class AppSettings {
    public static final String DEFAULT_SERVER_URL = "http://api.app.example/";
    private static final String PREFS = "xk_settings";
    private static final String KEY_UPLOAD = "upload_setting";
    private static final String KEY_SERVER = "server_url";
    /** 七牛's upload host. */
    public static final String DEFAULT_UPLOAD_URL = "http://upload.qiniu.com";
    private static final String KEY_UPLOAD_URL = "upload_url";
    /** 七牛's file host, where the stored pictures are fetched. */
    public static final String DEFAULT_FILE_URL = "http://file.avatarhost.example/";
    private static final String KEY_FILE_URL = "file_url";
    /** The IM cloud (NetEase NIM) that carries the chats. */
    public static final String DEFAULT_IM_URL = "http://im.app.example/";
    private static final String KEY_IM_URL = "im_url";
    /** 高德云图's data search, where the nearby screen finds the people around. */
    public static final String DEFAULT_AMAP_CLOUD_URL = "http://yuntuapi.amap.com/datasearch/";
    private static final String KEY_AMAP_CLOUD_URL = "amap_cloud_url";

    private static SharedPreferences prefs() {
        return XKApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** 上传图片质量: 0 auto, 1 original, 2 high, 3 medium, 4 low. */
    public static int getUploadSetting() {
        return prefs().getInt(KEY_UPLOAD, 0);
    }

    public static String getServerUrl() {
        return prefs().getString(KEY_SERVER, DEFAULT_SERVER_URL);
    }

    public static void setServerUrl(String url) {
        prefs().edit().putString(KEY_SERVER, url).apply();
    }

    public static String getUploadUrl() {
        return prefs().getString(KEY_UPLOAD_URL, DEFAULT_UPLOAD_URL);
    }

    public static void setUploadUrl(String url) {
        prefs().edit().putString(KEY_UPLOAD_URL, url).apply();
    }

    public static String getFileUrl() {
        return prefs().getString(KEY_FILE_URL, DEFAULT_FILE_URL);
    }

    public static void setFileUrl(String url) {
        prefs().edit().putString(KEY_FILE_URL, url).apply();
    }

    public static String getImUrl() {
        return prefs().getString(KEY_IM_URL, DEFAULT_IM_URL);
    }

    public static void setImUrl(String url) {
        prefs().edit().putString(KEY_IM_URL, url).apply();
    }

    public static String getAmapCloudUrl() {
        return prefs().getString(KEY_AMAP_CLOUD_URL, DEFAULT_AMAP_CLOUD_URL);
    }

    public static void setAmapCloudUrl(String url) {
        prefs().edit().putString(KEY_AMAP_CLOUD_URL, url).apply();
    }
}
