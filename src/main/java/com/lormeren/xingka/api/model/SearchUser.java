package com.lormeren.xingka.api.model;

/**
 * A user found by a search: account, name, avatar key, and whether it is an official account.
 */
public class SearchUser {
    private long account;
    private String nickname;
    private String avatar;
    private boolean isAdmin;

    public long getAccount() {
        return account;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isAdmin() {
        return isAdmin;
    }
}
