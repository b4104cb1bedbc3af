/*
 * Lists conversations the user can open and opens the one tapped. onCreateView builds a bare
 * ListView and calls load. load fills three parallel lists through add, then calls show, which
 * turns the names into rows. A tap maps its position back into ids and types and hands them to
 * onPicked. Subclasses override load and onPicked while reusing add and show, which changes the
 * rows and what a tap does.
 */
package com.lormeren.xingka.ui.chat.contact;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lormeren.xingka.ui.chat.session.SessionHelper;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.NimUserInfo;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人: the user's friends (those the user follows); a tap opens the conversation with one.
 */
public class ContactFrament extends Fragment {
    /** Each row's conversation: its id and kind. */
    protected final List<String> ids = new ArrayList<>();
    protected final List<SessionTypeEnum> types = new ArrayList<>();
    /**
     * add appends to all three lists at once, so one index refers to the same row in ids, types
     * and names.
     */
    protected final List<String> names = new ArrayList<>();
    protected ListView list;

    public static ContactFrament newInstance() {
        return new ContactFrament();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new ListView(getActivity());
        // The position indexes ids and types directly. This holds because show builds its adapter
        // from names, in the same order.
        list.setOnItemClickListener((parent, view, position, id) -> onPicked(ids.get(position), types.get(position)));
        load();
        return list;
    }

    protected void load() {
        NimUIKit.getContactProvider().fetchFriends((success, friends) -> {
            // A failed fetch adds nothing but still reaches show, so rows a subclass added earlier
            // still appear, and with none the list is empty.
            for (NimUserInfo friend : success ? friends : new ArrayList<NimUserInfo>()) {
                add(friend.account, SessionTypeEnum.P2P, friend.name);
            }
            show();
        });
    }

    protected void add(String id, SessionTypeEnum type, String name) {
        ids.add(id);
        types.add(type);
        names.add(name);
    }

    protected void show() {
        // The fetch answers asynchronously. If the fragment has left its activity by then, no
        // adapter is set, because ArrayAdapter needs a Context.
        if (getActivity() != null) {
            list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        }
    }

    protected void onPicked(String id, SessionTypeEnum type) {
        SessionHelper.startP2PSession(getActivity(), id);
    }
}
