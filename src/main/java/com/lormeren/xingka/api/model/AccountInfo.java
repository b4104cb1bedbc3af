package com.lormeren.xingka.api.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lormeren.xingka.XKApplication;
import com.lormeren.xingka.entity.PhotoTopicInfo;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

/**
 * 本地账户: the signed-in user, kept on the device, with the photo story the user is composing and the music last
 * chosen for it.
 */
public class AccountInfo {
    private static final String PREFS = "xk_account";
    private static final String KEY_USER = "user";
    private static final String KEY_PHOTO_TOPIC_DRAFT = "photo_topic_draft";
    private static final String KEY_SONG = "song";
    private static AccountInfo instance;

    private final Gson gson = new Gson();

    public static synchronized AccountInfo getInstance() {
        if (instance == null) {
            instance = new AccountInfo();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return XKApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** 加载本地缓存账户信息: the signed-in user, or null. */
    public User loadAccount() {
        String json = prefs().getString(KEY_USER, null);
        return json == null ? null : gson.fromJson(json, User.class);
    }

    public void saveAccount(User user) {
        prefs().edit().putString(KEY_USER, gson.toJson(user)).apply();
    }

    public boolean isLogin() {
        return loadAccount() != null;
    }

    /** Signs out: the device forgets the user and leaves the IM cloud. */
    public void clearAccount() {
        prefs().edit().remove(KEY_USER).apply();
        NIMClient.getService(AuthService.class).logout();
    }

    /** 图说草稿: the photo story the user left unpublished, or null. */
    public PhotoTopicInfo getPhotoTopicDraft() {
        String json = prefs().getString(KEY_PHOTO_TOPIC_DRAFT, null);
        return json == null ? null : gson.fromJson(json, PhotoTopicInfo.class);
    }

    public void savePhotoTopicDraft(PhotoTopicInfo draft) {
        prefs().edit().putString(KEY_PHOTO_TOPIC_DRAFT, gson.toJson(draft)).apply();
    }

    public void clearPhotoTopicDraft() {
        prefs().edit().remove(KEY_PHOTO_TOPIC_DRAFT).apply();
    }

    /** The song last chosen as background music, or null. */
    public Song getSong() {
        String json = prefs().getString(KEY_SONG, null);
        return json == null ? null : gson.fromJson(json, Song.class);
    }

    public void saveSong(Song song) {
        prefs().edit().putString(KEY_SONG, gson.toJson(song)).apply();
    }

    public void clearSong() {
        prefs().edit().remove(KEY_SONG).apply();
    }
}
