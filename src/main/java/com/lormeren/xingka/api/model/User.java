package com.lormeren.xingka.api.model;

/**
 * The signed-in user, as the server gives it at sign-in.
 */
public class User {
    private long account;
    private String nickname;
    private String avatar;
    private boolean isOfficial;
    /** The version of the server's lists the app holds (tags, ...). */
    public String version;

    public long getAccount() {
        return account;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /** 官方账号 */
    public boolean isOfficial() {
        return isOfficial;
    }
}
