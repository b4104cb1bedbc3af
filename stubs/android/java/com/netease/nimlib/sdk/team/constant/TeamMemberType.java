// Stand-in for the NetEase NIM SDK (an IM cloud service, not served here): a member's place in the team.
package com.netease.nimlib.sdk.team.constant;

public enum TeamMemberType {
    Owner, Manager, Normal
}
