/*
 * One recommended user with interest and fan counts. isFriend is the only field with a setter, so
 * a follow action can flip it in place.
 */
package com.lormeren.xingka.api.model;

/**
 * 推荐咖友: a user the square recommends.
 */
public class RecommendUserInfo {
    private long account;
    private String nickName;
    private boolean isOfficial;
    private String img;
    private int interestNum;
    private int fansNum;
    private boolean isFriend;

    public long getAccount() {
        return account;
    }

    public String getNickName() {
        return nickName;
    }

    public boolean isOfficial() {
        return isOfficial;
    }

    public String getImg() {
        return img;
    }

    public int getInterestNum() {
        return interestNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public boolean isFriend() {
        return isFriend;
    }

    /**
     * Changes only this local copy; counts such as fansNum are left as they were.
     */
    public void setFriend(boolean friend) {
        isFriend = friend;
    }
}
