// Stand-in for the NetEase NIM SDK (an IM cloud service, not served here): whether joining the team needs the managers' consent.
package com.netease.nimlib.sdk.team.constant;

public enum VerifyTypeEnum {
    Free, Apply
}
