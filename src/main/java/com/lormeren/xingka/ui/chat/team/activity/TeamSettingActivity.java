/*
 * Shows and edits one team's settings: who may invite members, whether joining needs approval, who
 * may edit team info, plus a link to manager setup. start packs the team id, a Team snapshot and
 * the manager accounts into the intent, and initViews reads them and sets the two switches and the
 * edit-permission label from that snapshot. loadTeamInfo then swaps in the team from
 * TeamDataCache, or from a server fetch on a cache miss, and closes the screen if none is found.
 * Each control change sends a single-field updateTeam through TeamService. A failed switch update
 * sets the switch back, while the edit-permission label changes only after success.
 */
package com.lormeren.xingka.ui.chat.team.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.netease.nim.uikit.cache.SimpleCallback;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.widget.SwitchButton;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.model.ToolBarOptions;
import com.netease.nim.uikit.team.adapter.TeamMemberAdapter;
import com.netease.nim.uikit.team.helper.TeamHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamUpdateModeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.lormeren.xingka.R;

import java.io.Serializable;
import java.util.List;

public class TeamSettingActivity extends UI {

    private static final String TAG = "RegularTeamInfoActivity";

    /**
     * Extra keys shared by start and initViews; both sides must use the same strings or the extras
     * come back null.
     */
    private static final String EXTAR_TEAM = "TEAM";
    private final static String EXTRA_ID = "ID";
    private final static String EXTAR_MANAGERS = "MANAGERS";

    private Team team;
    private String teamId;
    private String creator;    // 群创建者账号
    /**
     * Filled once from the intent and passed on unchanged to SettingManagerActivity; loadTeamInfo
     * does not refresh it.
     */
    private List<String> managerList;// 管理员账号

    // 视图相关
    private SwitchButton inviteSwitchButton;
    private SwitchButton authenticationSwitchButton;

    private TextView infoUpdateText;
    private TextView inviteeAutenText;

    private View layoutInfoUpdate;
    private View layoutInvite;// 邀请
    private View layoutAuthentication;// 验证开关
    private View layoutManager;

    private TeamMemberAdapter adapter;

    /**
     * The manager list is stored as a Serializable but read back in initViews with
     * getStringArrayListExtra, so callers pass an ArrayList of account ids.
     */
    public static void start(Context context, String tid, Team team, List<String> managerList) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_ID, tid);
        intent.putExtra(EXTAR_TEAM, team);
        intent.putExtra(EXTAR_MANAGERS, (Serializable) managerList);
        intent.setClass(context, TeamSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_team_setting_activity);
        // initViews must run first: updateTeamInfo, reached from loadTeamInfo, writes into
        // infoUpdateText, which initViews looks up.
        initViews();
        loadTeamInfo();

    }

    private void initViews() {
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.team_setting;
        setToolBarBack(R.id.tv_title, R.id.tv_back, options);
        teamId = getIntent().getStringExtra(EXTRA_ID);
        team = (Team) getIntent().getSerializableExtra(EXTAR_TEAM);//群实体
        managerList = getIntent().getStringArrayListExtra(EXTAR_MANAGERS);

        // 邀请类型
        layoutInvite = findViewById(R.id.team_invite_layout);
        ((TextView)layoutInvite.findViewById(R.id.user_profile_title)).setText("仅允许群主及管理员邀请新成员");
        inviteSwitchButton = (SwitchButton) findViewById(R.id.team_invite_layout).findViewById(R.id.user_profile_toggle);
        inviteSwitchButton.setOnChangedListener(onChangedInviteListener);
        // Manager turns the switch on and All turns it off; any other mode leaves the switch as it
        // was.
        TeamInviteModeEnum invitMode = team.getTeamInviteMode();
        if(invitMode == TeamInviteModeEnum.Manager){
            inviteSwitchButton.setCheck(true);
        }else if(invitMode == TeamInviteModeEnum.All){
            inviteSwitchButton.setCheck(false);
        }

        // 验证类型
        layoutAuthentication = findViewById(R.id.team_authentication_layout);
        ((TextView)layoutAuthentication.findViewById(R.id.user_profile_title)).setText("入群验证");
        authenticationSwitchButton = (SwitchButton) findViewById(R.id.team_authentication_layout).findViewById(R.id.user_profile_toggle);
        authenticationSwitchButton.setOnChangedListener(onChangedAuthenticationListener);
        // Apply turns the switch on and Free turns it off; any other verify type leaves the switch
        // untouched.
        VerifyTypeEnum verifyType = team.getVerifyType();
        if(verifyType == VerifyTypeEnum.Apply){
            authenticationSwitchButton.setCheck(true);
        }else if(verifyType == VerifyTypeEnum.Free){
            authenticationSwitchButton.setCheck(false);
        }

        // 群管理人
        layoutManager = findViewById(R.id.team_manager_layout);
        ((TextView)layoutManager.findViewById(R.id.item_title)).setText("设置群管理员");
        // Only a hint is set on this detail text; nothing in this class fills in its value.
        inviteeAutenText = (TextView) layoutManager.findViewById(R.id.item_detail);
        inviteeAutenText.setHint(R.string.team_null_hint);
        layoutManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SettingManagerActivity.start(TeamSettingActivity.this,teamId,managerList);
            }
        });
        //群资料修改权限
        layoutInfoUpdate = findViewById(R.id.team_info_update_layout);
        ((TextView)layoutInfoUpdate.findViewById(R.id.item_title)).setText("群资料修改权限");
        infoUpdateText = (TextView)layoutInfoUpdate.findViewById(R.id.item_detail);
        // This first value comes from the intent snapshot and is replaced once updateTeamInfo runs
        // with the loaded team.
        updateInfoUpateText(team.getTeamUpdateMode());
        layoutInfoUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showTeamInfoUpdateDialog();
            }
        });

    }

    private SwitchButton.OnChangedListener onChangedInviteListener = new SwitchButton.OnChangedListener() {
        @Override
        public void OnChanged(View v, boolean checkState) {
            // With no network nothing is sent, and the switch is set to !checkState, the position
            // it had before the tap.
            if (!NetworkUtil.isNetAvailable(TeamSettingActivity.this)) {
                Toast.makeText(TeamSettingActivity.this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                inviteSwitchButton.setCheck(!checkState);
                return;
            }

            // On means only the owner and managers may invite; off lets every member invite.
            if (checkState) {
                teamInviteModeEnum(TeamInviteModeEnum.Manager);
            } else {

                teamInviteModeEnum(TeamInviteModeEnum.All);
            }
        }
    };

    private SwitchButton.OnChangedListener onChangedAuthenticationListener = new SwitchButton.OnChangedListener() {
        @Override
        public void OnChanged(View v, boolean checkState) {
            if (!NetworkUtil.isNetAvailable(TeamSettingActivity.this)) {
                Toast.makeText(TeamSettingActivity.this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                authenticationSwitchButton.setCheck(!checkState);
                return;
            }

            if(checkState){
                verifyTypeEnum(VerifyTypeEnum.Apply);
            }else{
                verifyTypeEnum(VerifyTypeEnum.Free);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Sends only the InviteMode field. On success the switch already shows the new state, so only
     * a toast follows. On failure or exception the switch is set to the opposite of the requested
     * mode. For example, if a request for Manager fails, setCheck(false) puts the switch back to
     * off.
     */
    private void teamInviteModeEnum(final TeamInviteModeEnum type) {

        NIMClient.getService(TeamService.class).updateTeam(teamId, TeamFieldEnum.InviteMode, type).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {

                Toast.makeText(TeamSettingActivity.this, getString(R.string.update_success), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(int code) {
                // The update_failed resource is used as a format string, and the server error code
                // fills its placeholder.
                Toast.makeText(TeamSettingActivity.this, String.format(getString(R.string.update_failed), code), Toast.LENGTH_SHORT).show();
                inviteSwitchButton.setCheck(type != TeamInviteModeEnum.Manager);
            }

            @Override
            public void onException(Throwable exception) {
                Toast.makeText(TeamSettingActivity.this, "设置失败", Toast.LENGTH_SHORT).show();
                inviteSwitchButton.setCheck(type != TeamInviteModeEnum.Manager);
            }
        });
    }
    /**
     * Same pattern as teamInviteModeEnum for the VerifyType field. A failed request for Apply sets
     * the switch to off, and a failed request for Free sets it to on.
     */
    private void verifyTypeEnum(final VerifyTypeEnum type) {


        NIMClient.getService(TeamService.class).updateTeam(teamId, TeamFieldEnum.VerifyType, type).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {

                Toast.makeText(TeamSettingActivity.this, getString(R.string.update_success), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(int code) {
                Toast.makeText(TeamSettingActivity.this, String.format(getString(R.string.update_failed), code), Toast.LENGTH_SHORT).show();
                authenticationSwitchButton.setCheck(type != VerifyTypeEnum.Apply);
            }

            @Override
            public void onException(Throwable exception) {
                Toast.makeText(TeamSettingActivity.this, "设置失败", Toast.LENGTH_SHORT).show();
                authenticationSwitchButton.setCheck(type != VerifyTypeEnum.Apply);
            }
        });
    }
    private void updateInfoUpateText(TeamUpdateModeEnum teamUpdateMode) {
        infoUpdateText.setText(TeamHelper.getInfoUpdateModeString(teamUpdateMode));
    }
    /**
     * Unlike the switches, the label is changed only in onSuccess, so onFailed and onException
     * need no rollback.
     */
    private void TeamInfoUpdate(final TeamUpdateModeEnum type){

        NIMClient.getService(TeamService.class).updateTeam(teamId, TeamFieldEnum.TeamUpdateMode, type).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                updateInfoUpateText(type);
                Toast.makeText(TeamSettingActivity.this, R.string.update_success, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(int code) {
                Toast.makeText(TeamSettingActivity.this, String.format(getString(R.string.update_failed), code), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable exception) {
                Toast.makeText(TeamSettingActivity.this, "设置失败", Toast.LENGTH_SHORT).show();
            }
        });

    }
    private void showTeamInfoUpdateDialog(){
        // Item order must match the position checks below: 0 maps to Manager and 1 maps to All.
        final String[] stringItems = {"只允许群主和管理员可以修改", "所有人可以修改"};
        final ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this, stringItems, null);
        actionSheetDialog.titleBgColor(Color.parseColor("#ffffff")).lvBgColor(Color.parseColor("#ffffff"));
        actionSheetDialog.title("群资料修改权限").titleTextSize_SP(13f).titleHeight(35f)
                .titleTextColor(Color.parseColor("#aeaeb3")).dividerColor(Color.parseColor("#ffffff")).isTitleShow(true);
        actionSheetDialog.itemTextColor(Color.parseColor("#9999a3")).itemTextSize(15.5f).itemHeight(45f)
                .dividerColor(Color.parseColor("#bcbcc4"))
        ;
        actionSheetDialog.cancelText(Color.parseColor("#9999a3")).cancelTextSize(15.5f).show();


        actionSheetDialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (position == 0) {
                    TeamInfoUpdate(TeamUpdateModeEnum.Manager);
                } else if(position == 1) {
                    TeamInfoUpdate(TeamUpdateModeEnum.All);
                }
                // Dismissed after every tap, whether or not an update was sent.
                actionSheetDialog.dismiss();
            }
        });
    }
    /**
     * 请求群基本信息
     */
    private void loadTeamInfo() {
        // The cached team is used when present; the server is contacted only on a cache miss.
        Team t = TeamDataCache.getInstance().getTeamById(teamId);
        if (t != null) {
            updateTeamInfo(t);
        } else {
            // 从服务器获取群信息
            TeamDataCache.getInstance().fetchTeamById(teamId, new SimpleCallback<Team>() {
                @Override
                public void onResult(boolean success, Team result) {
                    // An unsuccessful fetch and a null result are both treated as a missing team,
                    // so the screen shows team_not_exist and closes.
                    if (success && result != null) {
                        updateTeamInfo(result);
                    } else {
                        onGetTeamInfoFailed();
                    }
                }
            });
        }
    }

    private void onGetTeamInfoFailed() {
        Toast.makeText(this, getString(R.string.team_not_exist), Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Replaces the intent snapshot with the loaded team and refreshes the title and
     * edit-permission label. The invite and verification switches are not re-read, so they keep
     * the values from the snapshot.
     */
    private void updateTeamInfo(final Team t) {
        team = t;
        if (team == null) {
            Toast.makeText(this, getString(R.string.team_not_exist), Toast.LENGTH_SHORT).show();
            finish();
        } else {
            creator = team.getCreator();

            setTitle(team.getName());
            updateInfoUpateText(team.getTeamUpdateMode());
        }
    }


}
