/*
 * One video record of a user as the server lists it: two guids, the owner's account, a title and
 * the add time, all read-only once parsed.
 */
package com.lormeren.xingka.api.model;

/**
 * 我的视频: one of the user's videos.
 */
public class UserVideo {
    private String V_Guid;
    private long account;
    private String videoGuid;
    private String title;
    private String addTime;

    public String getV_Guid() {
        return V_Guid;
    }

    public long getAccount() {
        return account;
    }

    public String getVideoGuid() {
        return videoGuid;
    }

    public String getTitle() {
        return title;
    }

    public String getAddTime() {
        return addTime;
    }
}
