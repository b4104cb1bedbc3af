package com.lormeren.xingka.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormeren.xingka.ui.chat.session.viewholder.BaseRecentViewHolder;
import com.lormeren.xingka.ui.chat.team.activity.TeamTypeActivity;
import com.netease.nim.uikit.recent.RecentContactsFragment;
import com.netease.nim.uikit.recent.viewholder.CommonRecentViewHolder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import de.greenrobot.event.EventBus;

/**
 * 消息: 发起群聊, and the recent conversations, each summed up by BaseRecentViewHolder; a conversation set sticky in its chat info
 * (MessageInfoActivity posts its account) stays at the top.
 */
public class ChatFragment extends RecentContactsFragment {
    @Override
    protected Class<? extends CommonRecentViewHolder> viewHolderClass() {
        return BaseRecentViewHolder.class;
    }

    /** Above the conversations, 发起群聊 (TeamTypeActivity). */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout page = new LinearLayout(getActivity());
        page.setOrientation(LinearLayout.VERTICAL);
        TextView startTeam = new TextView(getActivity());
        startTeam.setText("发起群聊");
        startTeam.setPadding(32, 32, 32, 32);
        startTeam.setOnClickListener(v -> startActivity(new Intent(getActivity(), TeamTypeActivity.class)));
        page.addView(startTeam);
        page.addView(super.onCreateView(inflater, container, savedInstanceState));
        return page;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private SharedPreferences sticky() {
        return getActivity().getSharedPreferences("STICKY", Context.MODE_PRIVATE);
    }

    /** Sticky while the preference chat info's switch reads says so, a row made after a clear too. */
    @Override
    protected boolean isSticky(RecentContact recent) {
        return recent.getSessionType() == SessionTypeEnum.P2P && sticky().getBoolean(recent.getContactId(), false);
    }

    /** 置顶: the account's conversation is sticky, or no longer. */
    public void onEvent(String account) {
        sticky().edit().putBoolean(account, !sticky().getBoolean(account, false)).apply();
        load();
    }
}
