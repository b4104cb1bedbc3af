/*
 * Lets the user pick a team category and then starts group creation. Categories come from
 * TeamTypeList's cache, or from the server when nothing is cached; each big type becomes a section
 * header holding its small types. A tap stores the chosen small type. Type id "5" creates a team
 * at once through TeamCreateHelper; any other type opens contact selection. In onActivityResult,
 * more than one picked contact creates a team with the stored type, and exactly one opens a
 * one-to-one chat.
 */
package com.lormeren.xingka.ui.chat.team.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nim.uikit.contact_selector.activity.ContactSelectActivity;
import com.netease.nim.uikit.team.helper.TeamHelper;
import com.lormeren.iconicfontengine.widget.IconicFontTextView;
import com.lormeren.xingka.R;
import com.lormeren.xingka.api.ApiModule;
import com.lormeren.xingka.api.model.TeamBigType;
import com.lormeren.xingka.api.model.TeamSmallType;
import com.lormeren.xingka.api.model.TeamTypeList;
import com.lormeren.xingka.event.OnItemClick;
import com.lormeren.xingka.ui.BaseActivity;
import com.lormeren.xingka.ui.chat.XKUIKit;
import com.lormeren.xingka.ui.chat.session.SessionHelper;
import com.lormeren.xingka.ui.chat.team.TeamCreateHelper;
import com.lormeren.xingka.ui.chat.team.adapter.AdapterSectionRecycle;
import com.lormeren.xingka.ui.chat.team.viewholder.SectionHeader;
import com.lormeren.xingka.utils.AppUtility;
import com.lormeren.xingka.utils.Security;
import com.lormeren.xingka.widget.ProgressHUD;
import com.lormeren.xingka.widget.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeamTypeActivity extends BaseActivity implements OnItemClick {

    /**
     * Request code for contact selection, matched in onActivityResult to tell its result apart.
     */
    private static final int REQUEST_CODE_ADVANCED = 2;

    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_right)
    IconicFontTextView mRight;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    List<TeamBigType> teamBigTypeLists = new ArrayList<>();
    List<TeamSmallType> teamSmallTypeLists = new ArrayList<>();;
    @BindView(R.id.progress_layout)
    ProgressLayout progressLayout;
    /**
     * Kept from the tap until onActivityResult, where it is passed to team creation.
     */
    private TeamSmallType teamSmallType = null;
    AdapterSectionRecycle adapterSectionRecycle;
    List<SectionHeader> sectionHeaders = new ArrayList<>();
    List<TeamBigType> mCacheTeamBigTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_type_list);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        mTitle.setText("发起群聊");
        mRight.setVisibility(View.INVISIBLE);

        // A non-null cache fills the list before the loop below runs. Otherwise the request runs
        // asynchronously, the list is still empty here, and sections are added later in the
        // callback.
        mCacheTeamBigTypes = TeamTypeList.getCacheTeamBigType();
        if (mCacheTeamBigTypes != null) {
            teamBigTypeLists.addAll(mCacheTeamBigTypes);
            progressLayout.showContent();
        } else {
            getTeamTypeList();
        }
        for (int i = 0; i < teamBigTypeLists.size(); i++) {
            TeamBigType teamBigType = teamBigTypeLists.get(i);
            // Overwritten on each pass, so after the loop it holds only the last section's small
            // types.
            teamSmallTypeLists = teamBigType.getTeamSmallTypeList();
            String text = teamBigType.getTitle();
            sectionHeaders.add(new SectionHeader(teamSmallTypeLists, text));
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapterSectionRecycle = new AdapterSectionRecycle(this, sectionHeaders);
        adapterSectionRecycle.setOnItemClick(this);
        recyclerView.setAdapter(adapterSectionRecycle);
        adapterSectionRecycle.notifyDataSetChanged();
    }


    @OnClick(R.id.tv_back)
    void onBack() {
        finish();
    }

    @Override
    public void onItemChildClick(View childView, int position, TeamSmallType teamSmallType) {

        // Taps that isFastClick reports as too quick are ignored, which prevents opening two
        // creation flows.
        if (!AppUtility.isFastClick()) {
            switch (childView.getId()) {
                case R.id.layout_item:
                    this.teamSmallType = teamSmallType;
                    // This type skips contact selection and creates the team with a null member
                    // list.
                    if (teamSmallType.getId().equals("5")) {
                        TeamCreateHelper.createAdvancedTeam(this, null,teamSmallType);
                        return;
                    }
                    createTeamMsg();
                    break;

            }
        }
    }

    private void createTeamMsg() {
        ContactSelectActivity.Option advancedOption = TeamHelper.getCreateContactSelectOption(null, 200);
        XKUIKit.startContactSelect(this, advancedOption, REQUEST_CODE_ADVANCED);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_ADVANCED) {
                ArrayList<String> selected = data.getStringArrayListExtra(ContactSelectActivity.RESULT_DATA);
                if (selected != null && !selected.isEmpty()) {
                    // Three picked contacts create a team with the stored type, and one opens a
                    // chat with that account; both paths close this screen. An empty or missing
                    // selection shows a toast and keeps the screen open.
                    if (selected.size() > 1) {

                        TeamCreateHelper.createAdvancedTeam(this, selected,teamSmallType);
                        this.finish();
                    } else {

                        SessionHelper.startP2PSession(this, selected.get(0));
                        this.finish();

                    }

                } else {
                    AppUtility.showToast("请选择至少两个联系人");
                }
            }
        }
    }

    /**
     * Sends the cached type version, AES-encrypted through Security, to the server. A successful
     * body appends each big type both to teamBigTypeLists and as a new adapter section. It then
     * stores the version and list in TeamTypeList's cache, so the next opening takes the cached
     * path.
     */
    public void getTeamTypeList() {

        String sVersion = Security.aesEncrypt(String.valueOf(TeamTypeList.getCacheTeamTypeVersion()));
        Call<TeamTypeList>call = ApiModule.apiService_1().getIM_TeamTypeList(sVersion);
        call.enqueue(new Callback<TeamTypeList>() {
            @Override
            public void onResponse(Call<TeamTypeList> call, Response<TeamTypeList> response) {
                TeamTypeList teamTypeList = response.body();
                // The content is shown even when the body is null or unsuccessful, which leaves an
                // empty list.
                progressLayout.showContent();
                // body is null when the server answers with an error status
                if (teamTypeList != null && teamTypeList.isSuccess()) {
                    teamBigTypeLists.addAll(teamTypeList.getTeamBigTypeList());
                    for (TeamBigType teamBigType : teamTypeList.getTeamBigTypeList()) {
                        adapterSectionRecycle.insertNewSection(new SectionHeader(teamBigType.getTeamSmallTypeList(), teamBigType.getTitle()));
                    }
                    TeamTypeList.setCacheTeamTypeVersion(teamTypeList.getVersion());
                    TeamTypeList.setCacheTeamBigType(teamTypeList.getTeamBigTypeList());
                }
            }

            @Override
            public void onFailure(Call<TeamTypeList> call, Throwable t) {
                // On a transport failure only a message is shown; progressLayout is not switched
                // to content.
                ProgressHUD.showInfoMessage(mContext, getString(R.string.common_network_error));
            }
        });
    }

}
