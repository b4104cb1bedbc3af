// Stand-in for the NetEase NIM SDK (an IM cloud service, not served here): the team events a notification message tells.
package com.netease.nimlib.sdk.msg.constant;

public enum NotificationType {
    InviteMember, KickMember, LeaveTeam, UpdateTeam, DismissTeam, PassTeamApply, TransferOwner, AddTeamManager,
    RemoveTeamManager, AcceptInvite, MuteTeamMember
}
