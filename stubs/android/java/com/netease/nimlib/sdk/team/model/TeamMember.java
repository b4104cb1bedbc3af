// Stand-in for the NetEase NIM SDK (an IM cloud service, not served here): a member of a team.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamMemberType;

public class TeamMember {
    private String account;
    private TeamMemberType type;

    public String getAccount() {
        return account;
    }

    public TeamMemberType getType() {
        return type;
    }
}
