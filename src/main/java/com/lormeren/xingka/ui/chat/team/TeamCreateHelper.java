/*
 * Creates an advanced team with the chosen members and opens its conversation once the SDK reports
 * success. The team's name and extension come from the TeamSmallType. A loading message shows
 * while the request runs, and a success or error message replaces it.
 */
package com.lormeren.xingka.ui.chat.team;

import android.content.Context;

import com.lormeren.xingka.api.model.TeamSmallType;
import com.lormeren.xingka.ui.chat.session.SessionHelper;
import com.lormeren.xingka.widget.ProgressHUD;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 创建群: a team of the user and the contacts chosen (none: the user alone), of a kind, named after it; its
 * conversation opens.
 */
public class TeamCreateHelper {
    public static void createAdvancedTeam(Context context, List<String> memberAccounts, TeamSmallType teamType) {
        HashMap<TeamFieldEnum, Serializable> fields = new HashMap<>();
        // The name is the kind's title, so every team created for one kind starts with the same
        // name.
        fields.put(TeamFieldEnum.Name, teamType.getTitle());
        // The kind's id is stored in the team's extension field, so it is kept with the team
        // itself.
        fields.put(TeamFieldEnum.Extension, teamType.getId());
        ProgressHUD.showLoadingMessage(context, "正在创建群...", false);
        NIMClient.getService(TeamService.class).createTeam(fields, TeamTypeEnum.Advanced, "",
                memberAccounts == null ? new ArrayList<String>() : memberAccounts).setCallback(new RequestCallback<Team>() {
            @Override
            public void onSuccess(Team team) {
                ProgressHUD.showSuccessMessage(context, "创建群成功");
                // The conversation opens only on success. A failure shows the SDK's code when
                // onFailed gives one.
                SessionHelper.startTeamSession(context, team.getId());
            }

            @Override
            public void onFailed(int code) {
                ProgressHUD.showErrorMessage(context, "创建群失败, code:" + code);
            }

            @Override
            public void onException(Throwable exception) {
                ProgressHUD.showErrorMessage(context, "创建群失败");
            }
        });
    }
}
