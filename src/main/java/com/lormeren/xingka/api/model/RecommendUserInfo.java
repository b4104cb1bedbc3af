package com.lormeren.xingka.api.model;

/**
 * 推荐咖友: a user the square recommends.
 */
public class RecommendUserInfo {
    private long account;
    private String nickName;
    private boolean isOfficial;

    public long getAccount() {
        return account;
    }

    public String getNickName() {
        return nickName;
    }

    public boolean isOfficial() {
        return isOfficial;
    }
}
