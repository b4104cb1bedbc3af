package com.lormeren.xingka.api.model;

/**
 * The signed-in user, as the server gives it at sign-in.
 */
public class User {
    private long account;
    private String nickname;
    private String avatar;
    private boolean isOfficial;
    /** 附近的人: -1 while the user is hidden on the nearby map. */
    private int mapID;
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

    public int getMapID() {
        return mapID;
    }

    public void setMapID(int mapID) {
        this.mapID = mapID;
    }
}
