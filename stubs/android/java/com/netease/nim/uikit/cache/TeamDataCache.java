// Stand-in for the NetEase NIM UI kit (an IM service's kit, not served here): the teams the kit has asked the cloud about, by id.
package com.netease.nim.uikit.cache;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.HashMap;
import java.util.Map;

public class TeamDataCache {
    private static final TeamDataCache INSTANCE = new TeamDataCache();
    private final Map<String, Team> teams = new HashMap<>();

    public static TeamDataCache getInstance() {
        return INSTANCE;
    }

    public void clear() {
        teams.clear();
    }

    public Team getTeamById(String teamId) {
        return teams.get(teamId);
    }

    /** The team's name once the kit knows the team, its id until then. */
    public String getTeamName(String teamId) {
        Team team = teams.get(teamId);
        return team == null ? teamId : team.getName();
    }

    public void fetchTeamById(String teamId, SimpleCallback<Team> callback) {
        NIMClient.getService(TeamService.class).queryTeam(teamId).setCallback(new RequestCallback<Team>() {
            @Override
            public void onSuccess(Team team) {
                teams.put(teamId, team);
                callback.onResult(true, team);
            }

            @Override
            public void onFailed(int code) {
                callback.onResult(false, null);
            }

            @Override
            public void onException(Throwable exception) {
                callback.onResult(false, null);
            }
        });
    }
}
