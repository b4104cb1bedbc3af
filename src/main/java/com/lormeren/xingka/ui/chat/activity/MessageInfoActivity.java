/*
 * Shows chat settings for one peer account taken from the intent: an avatar and name that open the
 * profile, a create-group button, stick and alert toggles, and rows to search, clear or report.
 * The alert toggle is written through FriendService and reverted on the switch when offline or
 * when the call fails. onResume re-reads the alert state from the SDK. The stick toggle reads a
 * local preference and posts the account on EventBus when flipped. Team categories from the cache
 * or the network supply the team type used when the contact picker returns several accounts.
 */
package com.lormeren.xingka.ui.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.widget.SwitchButton;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.contact_selector.activity.ContactSelectActivity;
import com.netease.nim.uikit.model.ToolBarOptions;
import com.netease.nim.uikit.session.helper.MessageListPanelHelper;
import com.netease.nim.uikit.team.helper.TeamHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.lormeren.xingka.R;
import com.lormeren.xingka.api.ApiModule;
import com.lormeren.xingka.api.model.TeamBigType;
import com.lormeren.xingka.api.model.TeamSmallType;
import com.lormeren.xingka.api.model.TeamTypeList;
import com.lormeren.xingka.ui.chat.XKUIKit;
import com.lormeren.xingka.ui.chat.session.SessionHelper;
import com.lormeren.xingka.ui.chat.session.activity.XKSearchMessageActivity;
import com.lormeren.xingka.ui.chat.team.TeamCreateHelper;
import com.lormeren.xingka.ui.mine.UserProfileActivity;
import com.lormeren.xingka.utils.AppUtility;
import com.lormeren.xingka.utils.Security;
import com.lormeren.xingka.widget.ProgressHUD;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class MessageInfoActivity extends UI {

    /**
     * Intent key for the peer account; launch writes it and onCreate reads it.
     */
    private static final String EXTRA_ACCOUNT = "EXTRA_ACCOUNT";
    /**
     * Request code for the contact picker; onActivityResult handles only results that carry it.
     */
    private static final int REQUEST_CODE_ADVANCED = 0x02;


    @BindView(R.id.text_search)
    TextView textSearch;
    @BindView(R.id.text_clear)
    TextView textClear;
    @BindView(R.id.text_report)
    TextView textReport;

    /**
     * Peer account id; it is the key for the avatar, the preferences, the SDK calls and the chat
     * history below.
     */
    private String account;


    // DATA
    List<TeamBigType> mCacheTeamBigTypes;
    /**
     * Message-alert toggle; its state is refreshed in every onResume and reverted whenever an
     * update is not applied.
     */
    private SwitchButton switchButton;
    /**
     * Stick-to-top toggle; its initial state comes from the STICKY preferences.
     */
    private SwitchButton switchButton_stick;
    /**
     * Team categories; seeded from the cache in onCreate, and a successful fetch replaces the
     * reference outright instead of adding to it.
     */
    List<TeamBigType> teamBigTypeLists = new ArrayList<>();
    List<TeamSmallType> teamSmallTypeLists =new ArrayList<>();
    private TeamSmallType teamSmallType=null;

    // 删除好友通知监听
    private final Observer<CustomNotification> customNotificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification message) {
            // Only a notification whose content is exactly 删除好友 opens the deleted-friend dialog;
            // all others are ignored.
            if (message.getContent().equals("删除好友")) {
                AppUtility.showRegisterDelete(MessageInfoActivity.this);
            }
        }
    };

    /**
     * activity start
     */
    public static void launch(Context context, String account) {
        // Only the account is passed; every other setting is looked up once the screen opens.
        Intent intent = new Intent();
        intent.setClass(context, MessageInfoActivity.class);
        intent.putExtra(EXTRA_ACCOUNT, account);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_info);
        ButterKnife.bind(this);
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.message_info;
        options.navigateId = R.mipmap.btn_back_pressed;
        // Puts the back button and the message_info title into the layout's own tv_back and
        // tv_title views.
        setToolBarBack(R.id.tv_title, R.id.tv_back, options);

        // Registered here and unregistered in onDestroy, so the observer lives exactly as long as
        // the screen.
        registerCustomNotificationObserver(true);
        // The fetch is asynchronous, so the read just below still sees an empty cache the first
        // time; the list stays empty until the response replaces it.
        if (TeamTypeList.getCacheTeamBigType()==null){
            getTeamTypeList();
        }
        mCacheTeamBigTypes = TeamTypeList.getCacheTeamBigType();
        if (mCacheTeamBigTypes!=null){
            teamBigTypeLists.addAll(mCacheTeamBigTypes);

        }
        // The account must be read before findViews, which loads the avatar, the name and the
        // stick state by it.
        account = getIntent().getStringExtra(EXTRA_ACCOUNT);

        findViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate has assigned switchButton, and again each time the screen returns,
        // so changes made elsewhere are picked up.
        updateSwitchBtn();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration made in onCreate.
        registerCustomNotificationObserver(false);
    }

    // 注册/注销系统消息监听
    private void registerCustomNotificationObserver(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, register);
    }

    private void  getTeamTypeList() {
        // Sends the cached category version, encrypted with Security.aesEncrypt, as the request
        // parameter.
        String sVersion =  Security.aesEncrypt(String.valueOf(TeamTypeList.getCacheTeamTypeVersion()));
        ApiModule.apiService_1().getIM_TeamTypeList(sVersion)
                .enqueue(new retrofit2.Callback<TeamTypeList>() {
                    @Override
                    public void onResponse(Call<TeamTypeList> call, Response<TeamTypeList> response) {
                        TeamTypeList teamTypeList = response.body();
                        // A null body or an unsuccessful result is dropped without a message; only
                        // transport failures show the network error.
                        if (teamTypeList != null && teamTypeList.isSuccess()) {
                            teamBigTypeLists = teamTypeList.getTeamBigTypeList();
                            // The version and the list are cached together, so a later fetch can
                            // send the matching version.
                            TeamTypeList.setCacheTeamTypeVersion(teamTypeList.getVersion());
                            TeamTypeList.setCacheTeamBigType(teamTypeList.getTeamBigTypeList());
                        }
                    }

                    @Override
                    public void onFailure(Call<TeamTypeList> call, Throwable t) {
                        ProgressHUD.showInfoMessage(MessageInfoActivity.this, getString(R.string.common_network_error));
                    }
                });
    }

    // 初始化
    private void findViews() {
        // Both views are looked up inside user_layout because create_team_layout reuses the same
        // imageViewHeader and textViewName ids.
        HeadImageView userHead = (HeadImageView) findViewById(R.id.user_layout).findViewById(R.id.imageViewHeader);
        TextView userName = (TextView) findViewById(R.id.user_layout).findViewById(R.id.textViewName);
        userHead.loadBuddyAvatar(account);
        userName.setText(NimUserInfoCache.getInstance().getUserDisplayName(account));
        userHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUserProfile();
            }
        });

        // 创建讨论组
        ((TextView) findViewById(R.id.create_team_layout).findViewById(R.id.textViewName)).setText(R.string.create_team);
        HeadImageView addImage = (HeadImageView) findViewById(R.id.create_team_layout).findViewById(R.id.imageViewHeader);
        // The header image is reused as an add button by replacing its background with the add
        // selector.
        addImage.setBackgroundResource(R.drawable.nim_team_member_add_selector);
        addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createTeamMsg();
            }
        });

        //  置顶
        ((TextView) findViewById(R.id.toggle_layout_stick).findViewById(R.id.user_profile_title)).setText(R.string.msg_stick);
        switchButton_stick = (SwitchButton) findViewById(R.id.toggle_layout_stick).findViewById(R.id.user_profile_toggle);
        switchButton_stick.setOnChangedListener(onStickChangedListener);
        // Reads the stored stick state right after the listener is attached.
        setChecked();
        // 消息提醒开关
        ((TextView) findViewById(R.id.toggle_layout_remind).findViewById(R.id.user_profile_title)).setText(R.string.msg_notice);
        // The same user_profile_toggle id is looked up under the remind layout, giving a different
        // switch from the stick one.
        switchButton = (SwitchButton) findViewById(R.id.toggle_layout_remind).findViewById(R.id.user_profile_toggle);
        switchButton.setOnChangedListener(onChangedListener);
        textSearch.setText(R.string.msg_search);
        textClear.setText(R.string.msg_clear);
        textReport.setText(R.string.msg_report);
    }

    private void setChecked() {
        // Stick flags live in the STICKY preferences keyed by account; an account with no entry
        // reads as not stuck.
        SharedPreferences sharedPreferences = getSharedPreferences("STICKY", Context.MODE_PRIVATE);
        boolean isSticky = sharedPreferences.getBoolean(account, false);
        switchButton_stick.setCheck(isSticky);
    }

    @OnClick(R.id.rl_item1)
    void searchMsg(){
        XKSearchMessageActivity.start(MessageInfoActivity.this, account, SessionTypeEnum.P2P);
    }

    @OnClick(R.id.rl_item2)
    void clearMsg(){
        // The only item is the confirm entry at position 0; the cancel button closes the sheet
        // without clearing anything.
        final String[] stringItems = {"确定"};
        final ActionSheetDialog dialog = new ActionSheetDialog(MessageInfoActivity.this, stringItems, null);
        dialog.titleBgColor(Color.parseColor("#ffffff")).lvBgColor(Color.parseColor("#ffffff"));
        dialog.title("确定清除聊天记录吗")
                .titleTextSize_SP(13f)
                .titleHeight(30)
                .titleTextColor(Color.parseColor("#aeaeb3"))
                .dividerColor(Color.parseColor("#ffffff"))
                .isTitleShow(true);
        dialog.itemTextColor(Color.parseColor("#ff2814"))
                .itemTextSize(15.5f)
                .itemHeight(45)
                .dividerColor(Color.parseColor("#bcbcc4"));
        dialog.cancelText(Color.parseColor("#0077fe"))
                .cancelTextSize(15.5f)
                .show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(position==0){
                    // The history is cleared first; the panel helper is then told so an open chat
                    // view drops its messages; finally the conversation's recent-contact entry is
                    // deleted.
                    NIMClient.getService(MsgService.class).clearChattingHistory(account, SessionTypeEnum.P2P);
                    MessageListPanelHelper.getInstance().notifyClearMessages(account);
                    NIMClient.getService(MsgService.class).deleteRecentContact2(account,SessionTypeEnum.P2P);
                    ProgressHUD.showSuccessMessage(MessageInfoActivity.this,"清除成功");
                }
                // Dismissed whichever item was chosen.
                dialog.dismiss();
            }
        });
    }

    @OnClick(R.id.rl_item3)
    void report(){
        // Passes the account with a null and 0 for ComplainActivity's other two arguments.
        ComplainActivity.launch(MessageInfoActivity.this,account,null,0);
    }

    // 置顶
    private SwitchButton.OnChangedListener onStickChangedListener = new SwitchButton.OnChangedListener() {

        @Override
        public void OnChanged(View v, boolean checkState) {
            // The new checked state is not used; only the account string is posted, and
            // subscribers act on it.
            EventBus.getDefault().post(account);
        }
    };
    // 开关
    private SwitchButton.OnChangedListener onChangedListener = new SwitchButton.OnChangedListener() {
        @Override
        public void OnChanged(View v, final boolean checkState) {
            // Offline, nothing is sent and the switch is set back, so toggling on while offline
            // ends with it off.
            if (!NetworkUtil.isNetAvailable(MessageInfoActivity.this)) {
                Toast.makeText(MessageInfoActivity.this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                // The expression equals !checkState, which restores the switch to its state before
                // the user's tap.
                switchButton.setCheck(!checkState ? true : false);
                return;
            }

            // The change is applied on the server asynchronously; the switch already shows the new
            // state and is reverted only on failure or exception.
            NIMClient.getService(FriendService.class).setMessageNotify(account, checkState).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    if (checkState) {
                        Toast.makeText(MessageInfoActivity.this, "开启消息提醒成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MessageInfoActivity.this, "关闭消息提醒成功", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailed(int code) {
                    // Code 408 is shown as a network message; any other code is shown as a raw
                    // number.
                    if (code == 408) {
                        Toast.makeText(MessageInfoActivity.this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MessageInfoActivity.this, "on failed:" + code, Toast.LENGTH_SHORT).show();
                    }

                    switchButton.setCheck(!checkState ? true : false);
                }

                @Override
                public void onException(Throwable exception) {
                    Toast.makeText(MessageInfoActivity.this, "on exception:" + exception, Toast.LENGTH_SHORT).show();
                    switchButton.setCheck(!checkState ? true : false);
                }
            });
        }
    };

    private void updateSwitchBtn() {
        // The SDK's stored alert flag for this account decides the switch, overriding whatever it
        // showed before.
        boolean notice = NIMClient.getService(FriendService.class).isNeedMessageNotify(account);
        switchButton.setCheck(notice);
    }

    // 打开用户信息页面
    private void openUserProfile() {
        UserProfileActivity.launch(this, account,3,0);
    }

    // 创建讨论组
    private void createTeamMsg() {
        // The current peer is preselected in the picker.
        ArrayList<String> memberAccounts = new ArrayList<>();
        memberAccounts.add(account);

        // The 200 is passed to TeamHelper as given.
        ContactSelectActivity.Option advancedOption = TeamHelper.getCreateContactSelectOption(memberAccounts, 200);
        XKUIKit.startContactSelect(this, advancedOption, REQUEST_CODE_ADVANCED);
    }

    /**
     * 选择联系人返回，创建讨论组或进入单聊
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed picker result leaves the screen unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == REQUEST_CODE_ADVANCED) {
            ArrayList<String> selected = data.getStringArrayListExtra(ContactSelectActivity.RESULT_DATA);
            if(selected!=null && !selected.isEmpty()){
                // Several accounts create a team; exactly one opens a one-to-one chat instead. For
                // example, picking three accounts creates a team, and picking one opens a chat
                // with that account.
                if(selected.size()>1) {
                    // the kinds of team have not come: no team can be made yet
                    if (teamBigTypeLists.isEmpty()) {
                        ProgressHUD.showInfoMessage(this, getString(R.string.common_network_error));
                        return;
                    }
                    // The first small type of the first big category is always the one used for
                    // the new team.
                    teamSmallTypeLists = teamBigTypeLists.get(0).getTeamSmallTypeList();
                    teamSmallType = teamSmallTypeLists.get(0);
                    TeamCreateHelper.createAdvancedTeam(this, selected,teamSmallType);
                }else {
                    SessionHelper.startP2PSession(this,selected.get(0));
                }
            }else {
                // Reached when the picker returns no list or an empty one.
                AppUtility.showToast("请选择至少一个联系人");
            }
        }
    }
}
