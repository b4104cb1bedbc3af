package com.lormeren.xingka.api.model;

import java.util.List;

/**
 * 群类型: the kinds of team a user may start, by section, with the version of the list; the app keeps the last list
 * it was given while it runs.
 */
public class TeamTypeList extends XKRepo {
    private static List<TeamBigType> cacheTeamBigType;
    private static int cacheTeamTypeVersion;

    private int version;
    private List<TeamBigType> teamBigTypeList;

    public static List<TeamBigType> getCacheTeamBigType() {
        return cacheTeamBigType;
    }

    public static void setCacheTeamBigType(List<TeamBigType> teamBigTypes) {
        cacheTeamBigType = teamBigTypes;
    }

    public static int getCacheTeamTypeVersion() {
        return cacheTeamTypeVersion;
    }

    public static void setCacheTeamTypeVersion(int version) {
        cacheTeamTypeVersion = version;
    }

    public int getVersion() {
        return version;
    }

    public List<TeamBigType> getTeamBigTypeList() {
        return teamBigTypeList;
    }
}
