// Stand-in for the NetEase NIM SDK (an IM cloud service, not served here): who may invite new members.
package com.netease.nimlib.sdk.team.constant;

public enum TeamInviteModeEnum {
    Manager, All
}
