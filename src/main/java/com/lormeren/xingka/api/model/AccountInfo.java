package com.lormeren.xingka.api.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lormeren.xingka.XKApplication;

/**
 * 本地账户: the signed-in user, kept on the device.
 */
public class AccountInfo {
    private static final String PREFS = "xk_account";
    private static final String KEY_USER = "user";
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

    public void clearAccount() {
        prefs().edit().remove(KEY_USER).apply();
    }
}
