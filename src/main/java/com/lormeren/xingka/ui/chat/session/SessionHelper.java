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
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.session.SessionCustomization;

/**
 * 会话: the bubbles of the app's shared-content messages, the chat info a one-to-one conversation opens, and the
 * conversations the app starts.
 */
public class SessionHelper {
    public static void init() {
        NimUIKit.registerMsgItemViewHolder(TuShuoAttachment.class, MsgViewHolderTuShuo.class);
        NimUIKit.registerMsgItemViewHolder(ClubTeamAttachment.class, MsgViewHolderClubTeam.class);
        NimUIKit.registerMsgItemViewHolder(ScanWorldAttachment.class, MsgViewHoiderScanWorld.class);
        SessionCustomization p2p = new SessionCustomization();
        SessionCustomization.OptionsButton info = new SessionCustomization.OptionsButton() {
            @Override
            public void onClick(Context context, View view, String sessionId) {
                MessageInfoActivity.launch(context, sessionId);
            }
        };
        info.text = "聊天信息";
        p2p.buttons.add(info);
        NimUIKit.setCommonP2PSessionCustomization(p2p);
    }

    public static void startP2PSession(Context context, String account) {
        NimUIKit.startP2PSession(context, account);
    }

    public static void startTeamSession(Context context, String teamId) {
        NimUIKit.startTeamSession(context, teamId);
    }
}
