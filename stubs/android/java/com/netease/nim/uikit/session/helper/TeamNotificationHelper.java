// Stand-in for the NetEase NIM UI kit (an IM service's kit, not served here): the text of a team notification message.
package com.netease.nim.uikit.session.helper;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

public class TeamNotificationHelper {
    public static String getTeamNotificationText(String teamId, String fromAccount, NotificationAttachment attachment) {
        String who = NimUserInfoCache.getInstance().getUserDisplayName(fromAccount);
        NotificationType type = attachment.getType();
        return type == NotificationType.InviteMember ? who + "邀请了新成员" : type == NotificationType.LeaveTeam ? who + "离开了群"
                : type == NotificationType.DismissTeam ? who + "解散了群" : who + "更新了群";
    }
}
