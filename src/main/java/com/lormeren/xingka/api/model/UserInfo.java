/*
 * Holds one user's profile as parsed from a server reply, read through getters. Only the praise
 * count, the fan count and the friend flag have setters, so a page can change them in place.
 */
package com.lormeren.xingka.api.model;

/**
 * 用户资料: a user's page and card as the server gives them (sex 1 male, 2 female).
 */
public class UserInfo {
    private long account;
    private String nickname;
    private String avatar;
    private int sex;
    private String note;
    private String position;
    private String location;
    private String carBrand;
    private String carBrandLogo;
    private int praiseNum;
    private int attentionNum;
    private int fansNum;
    /**
     * isFriend is the only flag with a setter; isOfficial stays as the server sent it.
     */
    private boolean isFriend;
    private boolean isOfficial;

    public long getAccount() {
        return account;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getSex() {
        return sex;
    }

    public String getNote() {
        return note;
    }

    public String getPosition() {
        return position;
    }

    public String getLocation() {
        return location;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public String getCarBrandLogo() {
        return carBrandLogo;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public int getAttentionNum() {
        return attentionNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
    }

    public boolean isOfficial() {
        return isOfficial;
    }
}
