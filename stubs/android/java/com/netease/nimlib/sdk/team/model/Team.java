// Stand-in for the NetEase NIM SDK (an IM cloud service, not served here): a team as the cloud keeps it.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamUpdateModeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;

import java.io.Serializable;

public class Team implements Serializable {
    private String id;
    private String name;
    private String creator;
    private TeamInviteModeEnum inviteMode;
    private VerifyTypeEnum verifyType;
    private TeamUpdateModeEnum updateMode;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCreator() {
        return creator;
    }

    public TeamInviteModeEnum getTeamInviteMode() {
        return inviteMode;
    }

    public VerifyTypeEnum getVerifyType() {
        return verifyType;
    }

    public TeamUpdateModeEnum getTeamUpdateMode() {
        return updateMode;
    }
}
