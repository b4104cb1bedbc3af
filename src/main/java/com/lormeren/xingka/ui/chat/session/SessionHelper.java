/*
 * Sets up the chat screens that NimUIKit provides and gives the app entry points into them. init
 * maps each custom attachment class to the view holder that draws its bubble, then installs the
 * top buttons: one for one-to-one chats and two for team chats. So init needs to run before
 * conversations are shown. The team settings button fetches the team, then its members, and opens
 * TeamSettingActivity only when both succeed.
 */
package com.lormeren.xingka.ui.chat.session;

import android.content.Context;
import android.view.View;

import com.lormeren.xingka.ui.chat.activity.MessageInfoActivity;
import com.lormeren.xingka.ui.chat.session.extenion.ClubTeamAttachment;
import com.lormeren.xingka.ui.chat.session.extenion.ScanWorldAttachment;
import com.lormeren.xingka.ui.chat.session.extenion.TuShuoAttachment;
import com.lormeren.xingka.ui.chat.session.viewholder.MsgViewHoiderScanWorld;
import com.lormeren.xingka.ui.chat.session.viewholder.MsgViewHolderClubTeam;
import com.lormeren.xingka.ui.chat.session.viewholder.MsgViewHolderTuShuo;
import com.lormeren.xingka.ui.chat.team.activity.ClubTeamNativeActivity;
import com.lormeren.xingka.ui.chat.team.activity.TeamSettingActivity;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话: the bubbles of the app's shared-content messages, the chat info a one-to-one conversation opens, the club
 * page and settings a team conversation opens, and the conversations the app starts.
 */
public class SessionHelper {
    public static void init() {
        // Each call binds an attachment class, as CustomAttachParser.parse returns it, to the
        // holder class that renders it.
        NimUIKit.registerMsgItemViewHolder(TuShuoAttachment.class, MsgViewHolderTuShuo.class);
        NimUIKit.registerMsgItemViewHolder(ClubTeamAttachment.class, MsgViewHolderClubTeam.class);
        NimUIKit.registerMsgItemViewHolder(ScanWorldAttachment.class, MsgViewHoiderScanWorld.class);
        SessionCustomization p2p = new SessionCustomization();
        // The button receives the conversation id when tapped. For a one-to-one chat this is the
        // other user's account, the same value ContactFrament passes to startP2PSession.
        SessionCustomization.OptionsButton info = new SessionCustomization.OptionsButton() {
            @Override
            public void onClick(Context context, View view, String sessionId) {
                MessageInfoActivity.launch(context, sessionId);
            }
        };
        info.text = "聊天信息";
        p2p.buttons.add(info);
        NimUIKit.setCommonP2PSessionCustomization(p2p);
        SessionCustomization team = new SessionCustomization();
        // In a team chat the session id is the team id, which ClubTeamNativeActivity reads as
        // EXTRA_TID.
        SessionCustomization.OptionsButton club = new SessionCustomization.OptionsButton() {
            @Override
            public void onClick(Context context, View view, String sessionId) {
                ClubTeamNativeActivity.launch(context, sessionId);
            }
        };
        club.text = "俱乐部";
        SessionCustomization.OptionsButton settings = new SessionCustomization.OptionsButton() {
            @Override
            public void onClick(Context context, View view, String sessionId) {
                openTeamSettings(context, sessionId);
            }
        };
        settings.text = "群设置";
        // Buttons are added club first, then settings, and the list keeps that order.
        team.buttons.add(club);
        team.buttons.add(settings);
        NimUIKit.setCommonTeamSessionCustomization(team);
    }

    /** 群设置: the team as the cloud holds it, with its managers. */
    private static void openTeamSettings(Context context, String teamId) {
        // The team comes from TeamDataCache. If that fails, the method returns and the tap has no
        // visible effect.
        TeamDataCache.getInstance().fetchTeamById(teamId, (success, team) -> {
            if (!success) {
                return;
            }
            // Members are queried only once the team is known, because the callback passes the
            // team captured from the outer lambda to TeamSettingActivity along with the managers.
            NIMClient.getService(TeamService.class).queryMemberList(teamId).setCallback(new RequestCallback<List<TeamMember>>() {
                @Override
                public void onSuccess(List<TeamMember> members) {
                    List<String> managers = new ArrayList<>();
                    for (TeamMember member : members) {
                        // Only members whose type is Manager are collected. For example, from
                        // twelve members of whom two are Managers, two accounts are passed.
                        if (member.getType() == TeamMemberType.Manager) {
                            managers.add(member.getAccount());
                        }
                    }
                    TeamSettingActivity.start(context, teamId, team, managers);
                }

                // Failures of the member query are ignored, so nothing opens.
                @Override
                public void onFailed(int code) {
                }

                @Override
                public void onException(Throwable exception) {
                }
            });
        });
    }

    /**
     * These forward to NimUIKit, so the rest of the app opens conversations through this class.
     */
    public static void startP2PSession(Context context, String account) {
        NimUIKit.startP2PSession(context, account);
    }

    public static void startTeamSession(Context context, String teamId) {
        NimUIKit.startTeamSession(context, teamId);
    }
}
