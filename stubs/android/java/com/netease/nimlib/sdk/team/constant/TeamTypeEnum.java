// Stand-in for the NetEase NIM SDK (an IM cloud service, not served here): the kind of team.
package com.netease.nimlib.sdk.team.constant;

public enum TeamTypeEnum {
    Advanced
}
