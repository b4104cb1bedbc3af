// Stand-in for the NetEase NIM UI kit (an IM service's kit, not served here): the users the kit has asked the app about, by account.
package com.netease.nim.uikit.cache;

import com.netease.nim.uikit.NimUIKit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NimUserInfoCache {
    private static final NimUserInfoCache INSTANCE = new NimUserInfoCache();
    private final Map<String, NimUserInfo> infos = new HashMap<>();
    private final Map<String, List<SimpleCallback<NimUserInfo>>> waiting = new HashMap<>();

    public static NimUserInfoCache getInstance() {
        return INSTANCE;
    }

    public void clear() {
        infos.clear();
    }

    /** The user's name once the kit knows it, the account until then. */
    public String getUserDisplayName(String account) {
        NimUserInfo info = infos.get(account);
        return info == null ? account : info.name;
    }

    /** The user's info, at once if known, else once the app has fetched it. */
    public void getUserInfo(String account, SimpleCallback<NimUserInfo> callback) {
        if (infos.containsKey(account)) {
            callback.onResult(true, infos.get(account));
            return;
        }
        if (waiting.containsKey(account)) {
            waiting.get(account).add(callback);
            return;
        }
        List<SimpleCallback<NimUserInfo>> callbacks = new ArrayList<>();
        callbacks.add(callback);
        waiting.put(account, callbacks);
        NimUIKit.getContactProvider().fetchUserInfo(account, (success, info) -> {
            if (success) {
                infos.put(account, info);
            }
            for (SimpleCallback<NimUserInfo> waiter : waiting.remove(account)) {
                waiter.onResult(success, info);
            }
        });
    }
}
