package com.lormeren.xingka.api.model;

import java.util.List;

/**
 * A section of the team kinds (车友群, 俱乐部...) and its kinds.
 */
public class TeamBigType {
    private String title;
    private List<TeamSmallType> teamSmallTypeList;

    public String getTitle() {
        return title;
    }

    public List<TeamSmallType> getTeamSmallTypeList() {
        return teamSmallTypeList;
    }
}
