// Stand-in for the NetEase NIM UI kit (an IM service's kit, not served here): a user as the kit shows one: name and avatar address.
package com.netease.nim.uikit.cache;

public class NimUserInfo {
    public final String account;
    public final String name;
    public final String avatar;

    public NimUserInfo(String account, String name, String avatar) {
        this.account = account;
        this.name = name;
        this.avatar = avatar;
    }
}
