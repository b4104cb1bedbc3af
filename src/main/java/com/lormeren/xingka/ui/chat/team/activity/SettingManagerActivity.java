/*
 * Shows a team's manager accounts in a list and lets the user add or remove managers through the
 * NIM team service. start passes the team id and current manager accounts as intent extras, and
 * initViews reads them and gives managerList to the adapter. Adding goes right button, then the
 * contact selector, then onActivityResult, then addManagers. Removing goes itemClicked, then a
 * confirmation sheet, then removeManagers. managerList changes only in the success callbacks, and
 * each change is followed by notifyDataSetChanged so the list redraws.
 */
package com.lormeren.xingka.ui.chat.team.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.contact.core.item.ContactIdFilter;
import com.netease.nim.uikit.contact_selector.activity.ContactSelectActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.lormeren.iconicfontengine.widget.IconicFontTextView;
import com.lormeren.xingka.R;
import com.lormeren.xingka.XKCache;
import com.lormeren.xingka.ui.chat.team.adapter.SettingManagerAdapter;
import com.lormeren.xingka.widget.SimpleDividerItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SettingManagerActivity extends UI {
    /**
     * Links the contact-select launch in selectManager to its branch in onActivityResult; any
     * result with another code is ignored.
     */
    private static final int REQUEST_CODE_MANAGER = 101;


    private String teamId;//群id
    private String account;

    private static final String EXTRA_ID = "EXTRA_ID";
    /**
     * start stores the list through putExtra(Serializable), and initViews reads it back with
     * getStringArrayListExtra, which returns an ArrayList of String.
     */
    private static final String EXTAR_MANAGERS = "EXTAR_MANAGERS";
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_right)
    IconicFontTextView mRight;
    @BindView(R.id.manager_recycleview)
    RecyclerView managerRecyclrView;
    private SettingManagerAdapter settingManagerAdapter;
    private List<String> managerList;

    /**
     * Gives managerList an empty list until initViews replaces it with the list from the intent.
     */
    public SettingManagerActivity() {
        managerList = new ArrayList<>();
    }

    /**
     * Builds an explicit intent carrying the team id and manager accounts; the activity reads both
     * extras in initViews.
     */
    public static void start(Context context, String tid, List<String> managers) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_ID, tid);
        intent.putExtra(EXTAR_MANAGERS, (Serializable) managers);
        intent.setClass(context, SettingManagerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_manager);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        mTitle.setText("设置管理员");
        mRight.setText("{xk-addfriend}");
        // The team id is kept for the selector filter and for both TeamService calls.
        teamId = getIntent().getStringExtra(EXTRA_ID);
        // Replaces the constructor's empty list, so adds and removes act on the list that came
        // with the intent.
        managerList = getIntent().getStringArrayListExtra(EXTAR_MANAGERS);
        managerRecyclrView.addItemDecoration(new SimpleDividerItemDecoration(this));
        managerRecyclrView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built from managerList, so rows follow changes made to this activity's
        // list once it is notified.
        settingManagerAdapter = new SettingManagerAdapter(this, managerList);
        managerRecyclrView.setAdapter(settingManagerAdapter);
        settingManagerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.tv_back)
    void onBackView() {
        finish();
    }

    @OnClick(R.id.tv_right)
    void settingManagerView() {
        selectManager();
    }

    /**
     * Opens a single-pick selector over this team's members, where at most one account can be
     * chosen.
     */
    private void selectManager() {
        ContactSelectActivity.Option option = new ContactSelectActivity.Option();
        option.title = "设置管理员";
        option.type = ContactSelectActivity.ContactSelectType.TEAM_MEMBER;
        option.teamId = teamId;
        option.multi = false;
        option.maxSelectNum = 1;
        ArrayList<String> managers = new ArrayList<String>();
        //自己的账号
        managers.add(XKCache.getAccount());
        //已经是管理员的账号
        managers.addAll(managerList);
        //从选择列表中排除以上账号
        option.itemFilter = new ContactIdFilter(managers, true);
        // The chosen accounts come back in onActivityResult under REQUEST_CODE_MANAGER.
        NimUIKit.startContactSelect(this, option, REQUEST_CODE_MANAGER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled selection does not return RESULT_OK, so no request is sent.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_MANAGER:
                ArrayList<String> selects = data.getStringArrayListExtra(ContactSelectActivity.RESULT_DATA);
                // A null or empty selection is skipped, so addManagers is never called with
                // nothing to add.
                if (selects != null && !selects.isEmpty()) {
                    addManagers(selects);
                }
                break;


            default:
                break;
        }
    }

    /**
     * Maps the tapped row view to its adapter position and the account at that index. For example,
     * the third row gives position 2 and managerList.get(2). The account is wrapped in a one-item
     * list because removeManagers takes a list.
     */
    public void itemClicked(View view) {
        int position = managerRecyclrView.getChildAdapterPosition(view);
        List<String> managerAccounts = new ArrayList<>();
        String manager = managerList.get(position);
        managerAccounts.add(manager);
        removeManagersDialog(managerAccounts, position);
    }

    /**
     * 增加管理员
     */

    private void addManagers(ArrayList<String> selects) {
        // Sends the selected accounts to the server as new managers. Because the selector allows
        // one pick, the first returned member's account is the one appended locally on success.
        NIMClient.getService(TeamService.class).addManagers(teamId, selects)
                .setCallback(new RequestCallback<List<TeamMember>>() {
                    @Override
                    public void onSuccess(List<TeamMember> members) {
                        Toast.makeText(SettingManagerActivity.this, R.string.update_success, Toast.LENGTH_LONG).show();
                        List<TeamMember> listTeamMember = members;
                        managerList.add(listTeamMember.get(0).getAccount());
                        settingManagerAdapter.notifyDataSetChanged();
                    }


                    @Override
                    public void onFailed(int code) {
                        // The failure string is formatted with the numeric error code from the
                        // service.
                        Toast.makeText(SettingManagerActivity.this, String.format(getString(R.string.update_failed), code), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        // Exceptions get a fixed message with no detail from the throwable.
                        Toast.makeText(SettingManagerActivity.this, "设置失败", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * The position is captured so the same row can be dropped once the server confirms. Nothing is
     * removed locally on failure or exception.
     */
    private void removeManagers(List<String> account, int position) {
        NIMClient.getService(TeamService.class).removeManagers(teamId, account)
                .setCallback(new RequestCallback<List<TeamMember>>() {
                    @Override
                    public void onSuccess(List<TeamMember> members) {
                        Toast.makeText(SettingManagerActivity.this, R.string.update_success, Toast.LENGTH_LONG).show();
                        managerList.remove(position);
                        settingManagerAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(int code) {
                        Toast.makeText(SettingManagerActivity.this, String.format(getString(R.string.update_failed), code), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        Toast.makeText(SettingManagerActivity.this, "设置失败", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Shows a confirmation action sheet with a single item. Picking that item starts the removal
     * and dismisses the sheet.
     */
    private void removeManagersDialog(final List<String> account, final int position) {
        final String[] stringItems = {"确定"};
        final ActionSheetDialog dialog = new ActionSheetDialog(SettingManagerActivity.this, stringItems, null);
        dialog.titleBgColor(Color.parseColor("#ffffff"))
                .lvBgColor(Color.parseColor("#ffffff"));
        dialog.title("取消管理员权限")
                .titleTextSize_SP(13f)
                .titleHeight(35)
                .titleTextColor(Color.parseColor("#aeaeb3"))
                .dividerColor(Color.parseColor("#ffffff"))
                .isTitleShow(true);
        dialog.itemTextColor(Color.parseColor("#260c0f"))
                .itemTextSize(15.5f)
                .itemHeight(45)
                .dividerColor(Color.parseColor("#bcbcc4"));
        dialog.cancelText(Color.parseColor("#260c0f"))
                .cancelTextSize(15.5f)
                .show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position1, long id) {
                removeManagers(account, position);
                dialog.dismiss();
            }
        });
    }
}
