/*
 * Holds one travel post from a search result. It exposes only getters, so the app reads it but
 * cannot change it through this class.
 */
package com.lormeren.xingka.api.model;

import java.util.List;

/**
 * A travel post a search found: its author, text, dates ("/Date(ms)/"), route and pictures, and the article an
 * official post links to.
 */
public class SearchTrackway {
    private long account;
    private boolean isOffical;
    private String tGuid;
    private String title;
    private String content;
    private String avatar;
    private int sex;
    private String remark;
    private String nick;
    /**
     * Dates stay raw strings, so a reader must parse the milliseconds out before comparing or
     * formatting them. For example, "/Date(1000)/" means one second past the epoch.
     */
    private String addTime;
    private String beginDate;
    private String endDate;
    /**
     * Route and pictures are separate lists: LineInfo carries a stop's address, and ImageItem
     * carries a picture key.
     */
    private List<LineInfo> lineInfoList;
    private List<ImageItem> imageList;
    private String webUrl;

    public long getAccount() {
        return account;
    }

    public boolean isOffical() {
        return isOffical;
    }

    public String gettGuid() {
        return tGuid;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getSex() {
        return sex;
    }

    public String getRemark() {
        return remark;
    }

    public String getNick() {
        return nick;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public List<LineInfo> getLineInfoList() {
        return lineInfoList;
    }

    public List<ImageItem> getImageList() {
        return imageList;
    }

    public String getWebUrl() {
        return webUrl;
    }
}
