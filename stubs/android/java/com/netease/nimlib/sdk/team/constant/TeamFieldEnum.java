// Stand-in for the NetEase NIM SDK (an IM cloud service, not served here): the fields of a team that are set or changed.
package com.netease.nimlib.sdk.team.constant;

public enum TeamFieldEnum {
    Name, Extension, InviteMode, VerifyType, TeamUpdateMode
}
