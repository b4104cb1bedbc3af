// Stand-in for the NetEase NIM UI kit (an IM service's kit, not served here): what the kit's team screens share.
package com.netease.nim.uikit.team.helper;

import com.netease.nim.uikit.contact_selector.activity.ContactSelectActivity;
import com.netease.nimlib.sdk.team.constant.TeamUpdateModeEnum;

import java.util.ArrayList;

public class TeamHelper {
    /** Who may change the team's information, as the settings say it. */
    public static String getInfoUpdateModeString(TeamUpdateModeEnum mode) {
        return mode == TeamUpdateModeEnum.All ? "所有人可以修改" : "只允许群主和管理员可以修改";
    }

    /** The contacts of a new team, at most its capacity, the members given checked already. */
    public static ContactSelectActivity.Option getCreateContactSelectOption(ArrayList<String> memberAccounts, int teamCapacity) {
        ContactSelectActivity.Option option = new ContactSelectActivity.Option();
        option.maxSelectNum = teamCapacity;
        option.alreadySelectedAccounts = memberAccounts;
        return option;
    }
}
