// Stand-in for the NetEase NIM SDK (an IM cloud service, not served here): teams, which the cloud keeps with their
// members, managers and settings.
package com.netease.nimlib.sdk.team;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.netease.nimlib.Cloud;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TeamService {
    /** A team of the signed-in account and the members, with the fields given. */
    public InvocationFuture<Team> createTeam(Map<TeamFieldEnum, Serializable> fields, TeamTypeEnum type, String postscript, List<String> members) {
        // This stub ignores type and postscript. The NIM SDK creates the team of the given type
        // and sends the postscript to the invited members.
        JsonObject args = new JsonObject();
        for (Map.Entry<TeamFieldEnum, Serializable> field : fields.entrySet()) {
            args.addProperty(field.getKey().name(), String.valueOf(field.getValue()));
        }
        args.add("members", Cloud.GSON.toJsonTree(members, new TypeToken<List<String>>() {
        }.getType()));
        return Cloud.run(() -> Cloud.GSON.fromJson(Cloud.call("createTeam", args).get("team"), Team.class));
    }

    /** The teams the signed-in account is in. */
    public InvocationFuture<List<Team>> queryTeamList() {
        return Cloud.run(() -> Cloud.GSON.<List<Team>>fromJson(Cloud.call("teams", new JsonObject()).get("teams"), new TypeToken<List<Team>>() {
        }.getType()));
    }

    /** Changes a field of the team; its owner and managers may. */
    public InvocationFuture<Void> updateTeam(String teamId, TeamFieldEnum field, Serializable value) {
        JsonObject args = new JsonObject();
        args.addProperty("teamId", teamId);
        args.addProperty("field", field.name());
        args.addProperty("value", String.valueOf(value));
        return Cloud.run(() -> {
            Cloud.call("updateTeam", args);
            return null;
        });
    }

    /** Makes members managers; its owner may. The answer is the members made managers. */
    public InvocationFuture<List<TeamMember>> addManagers(String teamId, List<String> accounts) {
        return members("addManagers", teamId, accounts);
    }

    public InvocationFuture<List<TeamMember>> removeManagers(String teamId, List<String> accounts) {
        return members("removeManagers", teamId, accounts);
    }

    public InvocationFuture<List<TeamMember>> queryMemberList(String teamId) {
        return members("members", teamId, new ArrayList<>());
    }

    private InvocationFuture<List<TeamMember>> members(String call, String teamId, List<String> accounts) {
        JsonObject args = new JsonObject();
        args.addProperty("teamId", teamId);
        args.add("accounts", Cloud.GSON.toJsonTree(accounts));
        return Cloud.run(() -> Cloud.GSON.<List<TeamMember>>fromJson(Cloud.call(call, args).get("members"), new TypeToken<List<TeamMember>>() {
        }.getType()));
    }

    public InvocationFuture<Team> queryTeam(String teamId) {
        JsonObject args = new JsonObject();
        args.addProperty("teamId", teamId);
        return Cloud.run(() -> Cloud.GSON.fromJson(Cloud.call("team", args).get("team"), Team.class));
    }
}
