package com.lormeren.xingka.api.model;

/**
 * A banner: its picture (a key) and text, and what a tap opens by its type: 0 a web page (content, its address),
 * 1 a photo story, 2 a travel post, 3 a video (content, its guid; authorAccount), 4 a club (content, its team id).
 */
public class BannerMessages {
    private int type;
    private String content;
    private String authorAccount;
    private String teamURL;
    private String img;
    private String title;

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getAuthorAccount() {
        return authorAccount;
    }

    public String getTeamURL() {
        return teamURL;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }
}
