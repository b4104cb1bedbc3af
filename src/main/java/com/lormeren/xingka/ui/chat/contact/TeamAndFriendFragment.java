/*
 * Lets the user pick a team or a friend and sends them the attachment given to newInstance as a
 * custom message. newInstance stores one attachment in the arguments. load lists teams first, then
 * calls the parent load to append friends, so team rows come before friend rows. onPicked reads
 * the attachment back, sends it to the picked conversation and closes the hosting activity on
 * success.
 */
package com.lormeren.xingka.ui.chat.contact;

import android.os.Bundle;

import com.lormeren.xingka.ui.chat.session.extenion.ClubTeamAttachment;
import com.lormeren.xingka.ui.chat.session.extenion.ScanWorldAttachment;
import com.lormeren.xingka.ui.chat.session.extenion.TuShuoAttachment;
import com.lormeren.xingka.widget.ProgressHUD;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

/**
 * 分享给星卡好友: the user's teams, then friends; the one picked is sent the shared item (a photo story or travel post,
 * a club, a video) as its message.
 */
public class TeamAndFriendFragment extends ContactFrament {
    private static final String KEY_ATTACHMENT = "ATTACHMENT";

    public static TeamAndFriendFragment newInstance(TuShuoAttachment tuShuo, ClubTeamAttachment clubTeam, ScanWorldAttachment scanWorld) {
        Bundle arguments = new Bundle();
        // Only the first non-null of tuShuo, clubTeam and scanWorld is kept. For example, (null,
        // club, video) stores the club, and all three null stores null.
        arguments.putSerializable(KEY_ATTACHMENT, tuShuo != null ? tuShuo : clubTeam != null ? clubTeam : scanWorld);
        TeamAndFriendFragment fragment = new TeamAndFriendFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void load() {
        NIMClient.getService(TeamService.class).queryTeamList().setCallback(new RequestCallback<List<Team>>() {
            @Override
            public void onSuccess(List<Team> teams) {
                for (Team team : teams) {
                    // The "[群] " prefix marks team rows in the list they share with friends.
                    add(team.getId(), SessionTypeEnum.Team, "[群] " + team.getName());
                }
                // Friends are fetched only after teams answer, so the parent's show runs once,
                // with both kinds of rows in place.
                TeamAndFriendFragment.super.load();
            }

            @Override
            public void onFailed(int code) {
                // Both failure paths still list the friends, just without teams.
                TeamAndFriendFragment.super.load();
            }

            @Override
            public void onException(Throwable exception) {
                TeamAndFriendFragment.super.load();
            }
        });
    }

    @Override
    protected void onPicked(String id, SessionTypeEnum type) {
        // Reading the attachment from the arguments means it is still there after the fragment is
        // recreated.
        MsgAttachment attachment = (MsgAttachment) getArguments().getSerializable(KEY_ATTACHMENT);
        // The message goes to the picked id with its row's type, Team or P2P, and "[分享]" as its
        // text content.
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createCustomMessage(id, type, "[分享]", attachment), false)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        // Success ends the share flow by finishing the hosting activity after the
                        // message. Failures only show a message and leave the list open for
                        // another pick.
                        ProgressHUD.showSuccessMessage(getActivity(), "分享成功", () -> getActivity().finish());
                    }

                    @Override
                    public void onFailed(int code) {
                        ProgressHUD.showErrorMessage(getActivity(), "分享失败, code:" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ProgressHUD.showErrorMessage(getActivity(), "分享失败");
                    }
                });
    }
}
