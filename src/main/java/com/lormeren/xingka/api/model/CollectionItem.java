package com.lormeren.xingka.api.model;

/**
 * 我的收藏: something the user collected: a photo story (type 1), a travel post (2) or a video (3), with its cover.
 */
public class CollectionItem {
    private int type;
    private String guid;
    private long account;
    private String title;
    private String cover;

    public int getType() {
        return type;
    }

    public String getGuid() {
        return guid;
    }

    public long getAccount() {
        return account;
    }

    public String getTitle() {
        return title;
    }

    /** The 七牛 key of its cover image (a video's media key). */
    public String getCover() {
        return cover;
    }
}
