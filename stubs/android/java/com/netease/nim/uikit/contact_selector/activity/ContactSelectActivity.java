// Stand-in for the NetEase NIM UI kit (an IM service's kit, not served here): picks contacts from the signed-in user's
// friends, or from a team's members, less those the filter leaves out; those already chosen come checked. Its result
// (RESULT_DATA) is the accounts checked when the user confirms.
package com.netease.nim.uikit.contact_selector.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.NimUserInfo;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.contact.core.item.ContactItemFilter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContactSelectActivity extends UI {
    public static final String RESULT_DATA = "RESULT_DATA";
    private static final String EXTRA_OPTION = "OPTION";

    public enum ContactSelectType {
        BUDDY, TEAM_MEMBER
    }

    public static class Option implements Serializable {
        public String title = "选择联系人";
        public ContactSelectType type = ContactSelectType.BUDDY;
        public String teamId;
        public ContactItemFilter itemFilter;
        public boolean multi = true;
        public int maxSelectNum = Integer.MAX_VALUE;
        public ArrayList<String> alreadySelectedAccounts;
    }

    private final List<String> accounts = new ArrayList<>();
    private Option option;
    private ListView list;

    public static Intent intent(Context context, Option option) {
        return new Intent(context, ContactSelectActivity.class).putExtra(EXTRA_OPTION, option);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        option = (Option) getIntent().getSerializableExtra(EXTRA_OPTION);
        TextView title = new TextView(this);
        title.setText(option.title);
        list = new ListView(this);
        list.setChoiceMode(option.multi ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(titleBar(title, "确定", v -> confirm()));
        root.addView(list);
        setContentView(root);
        if (option.alreadySelectedAccounts != null) {
            accounts.addAll(option.alreadySelectedAccounts);
        }
        if (option.type == ContactSelectType.TEAM_MEMBER) {
            NIMClient.getService(TeamService.class).queryMemberList(option.teamId).setCallback(new RequestCallback<List<TeamMember>>() {
                @Override
                public void onSuccess(List<TeamMember> members) {
                    List<String> candidates = new ArrayList<>();
                    for (TeamMember member : members) {
                        candidates.add(member.getAccount());
                    }
                    show(candidates);
                }

                @Override
                public void onFailed(int code) {
                    show(new ArrayList<>());
                }

                @Override
                public void onException(Throwable exception) {
                    show(new ArrayList<>());
                }
            });
        } else {
            NimUIKit.getContactProvider().fetchFriends((success, friends) -> {
                List<String> candidates = new ArrayList<>();
                for (NimUserInfo friend : success ? friends : new ArrayList<NimUserInfo>()) {
                    candidates.add(friend.account);
                }
                show(candidates);
            });
        }
    }

    private void show(List<String> candidates) {
        for (String account : candidates) {
            if (!accounts.contains(account) && (option.itemFilter == null || !option.itemFilter.filter(account))) {
                accounts.add(account);
            }
        }
        List<String> names = new ArrayList<>();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, option.multi ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_single_choice, names);
        list.setAdapter(adapter);
        for (String account : accounts) {
            int row = names.size();
            names.add(NimUIKit.getContactProvider().getUserDisplayName(account));
            // a name the kit did not know yet is drawn once the app has told it
            NimUserInfoCache.getInstance().getUserInfo(account, (success, info) -> {
                if (success) {
                    names.set(row, info.name);
                    adapter.notifyDataSetChanged();
                }
            });
        }
        for (int i = 0; option.alreadySelectedAccounts != null && i < option.alreadySelectedAccounts.size(); i++) {
            list.setItemChecked(i, true);
        }
    }

    private void confirm() {
        ArrayList<String> selected = new ArrayList<>();
        for (int i = 0; i < accounts.size(); i++) {
            if (list.isItemChecked(i)) {
                selected.add(accounts.get(i));
            }
        }
        if (selected.size() > option.maxSelectNum) {
            Toast.makeText(this, "最多选择" + option.maxSelectNum + "人", Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(RESULT_DATA, selected));
        finish();
    }
}
