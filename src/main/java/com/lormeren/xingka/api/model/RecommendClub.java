package com.lormeren.xingka.api.model;

/**
 * A club the square recommends: its name, introduction, logo address and team id.
 */
public class RecommendClub {
    private String name;
    private String intro;
    private String logo;
    private String teamID;

    public String getName() {
        return name;
    }

    public String getIntro() {
        return intro;
    }

    public String getLogo() {
        return logo;
    }

    public String getTeamID() {
        return teamID;
    }
}
