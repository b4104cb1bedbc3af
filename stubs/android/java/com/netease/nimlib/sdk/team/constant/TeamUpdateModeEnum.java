// Stand-in for the NetEase NIM SDK (an IM cloud service, not served here): who may change the team's information.
package com.netease.nimlib.sdk.team.constant;

public enum TeamUpdateModeEnum {
    Manager, All
}
