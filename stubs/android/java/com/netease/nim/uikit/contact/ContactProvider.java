// Stand-in for the NetEase NIM UI kit (an IM service's kit, not served here): what the app tells the kit of its users: their names and
// avatars, and the signed-in user's friends, fetched from the app's own server.
package com.netease.nim.uikit.contact;

import com.netease.nim.uikit.cache.NimUserInfo;
import com.netease.nim.uikit.cache.SimpleCallback;

import java.util.List;

public interface ContactProvider {
    void fetchUserInfo(String account, SimpleCallback<NimUserInfo> callback);

    void fetchFriends(SimpleCallback<List<NimUserInfo>> callback);

    String getUserDisplayName(String account);
}
