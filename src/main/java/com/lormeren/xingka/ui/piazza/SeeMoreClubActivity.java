/*
 * Shows a pull-to-refresh list of recommended clubs for the account passed in through launch.
 * onCreate binds the views, then initsView reads the account extra, attaches an MVCUltraHelper to
 * the refresh layout with a RecommendClubDataSource for that account and a SeemoreClubAdapter, and
 * starts the first load. The helper is released in onDestroy. Taps on a club row reach
 * onItemChildClick through the adapter's listener and open that club's team screen.
 */
package com.lormeren.xingka.ui.piazza;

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

import com.lormeren.xingka.R;
import com.lormeren.xingka.api.model.RecommendClub;
import com.lormeren.xingka.event.OnItemClickListener;
import com.lormeren.xingka.ui.BaseActivity;
import com.lormeren.xingka.ui.chat.team.activity.ClubTeamNativeActivity;
import com.lormeren.xingka.ui.piazza.adapter.SeemoreClubAdapter;
import com.lormeren.xingka.ui.piazza.datasource.RecommendClubDataSource;
import com.lormeren.xingka.utils.AppUtility;
import com.shizhefei.mvc.MVCHelper;
import com.shizhefei.mvc.MVCUltraHelper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SeeMoreClubActivity extends BaseActivity implements OnItemClickListener {
    /**
     * Intent extra key for the account. SeeMoreUserActivity uses the same string, so both screens
     * read their account from one key.
     */
    public static final String KEY_AUTHOR_ACCOUNT = "KEY_AUTHOR";
    private String account;
    private MVCHelper<List<RecommendClub>> listViewHelper;
    private SeemoreClubAdapter mAdapter;
    @BindView(R.id.rv_list)
    RecyclerView mList;


    @BindView(R.id.pcf_refresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(R.id.tv_right)
    TextView mRight;
    @BindView(R.id.tv_title)
    TextView mTitle;
    private List<RecommendClub> mClubs = new ArrayList<>();

    /**
     * Starts this screen from another activity. If author is null, getStringExtra later returns
     * null, and that null is what the data source receives.
     */
    public static void launch(Activity from, String author) {
        Intent intent = new Intent(from, SeeMoreClubActivity.class);
        intent.putExtra(KEY_AUTHOR_ACCOUNT, author);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_more_user);
        // Views must be bound before initsView runs, because it dereferences mTitle, mRight, mList
        // and mRefresh right away.
        ButterKnife.bind(this);
        initsView();
    }

    private void initsView() {

        account  =  getIntent().getStringExtra(KEY_AUTHOR_ACCOUNT);
        mTitle.setText("推荐俱乐部");
        mRight.setVisibility(View.INVISIBLE);
        mList.setLayoutManager(new LinearLayoutManager(this));
        // The data source and adapter are attached before refresh(), so the first load has
        // something to fetch from and somewhere to render into.
        listViewHelper = new MVCUltraHelper<List<RecommendClub>>(mRefresh);
        listViewHelper.setDataSource(new RecommendClubDataSource(account));
        mAdapter = new SeemoreClubAdapter(this);
        mAdapter.setOnItemClickListener(this);
        listViewHelper.setAdapter(mAdapter);
        listViewHelper.refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // listViewHelper is created in onCreate, so it is non-null here, and destory ties the
        // helper's teardown to the screen's.
        listViewHelper.destory();
    }


    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public void onItemChildClick(View childView, int position) {
        // position indexes the adapter's current data list. The lookup runs before the fast-click
        // guard.
        RecommendClub item = mAdapter.getData().get(position);
        // Taps that come in quick succession are dropped by AppUtility.isFastClick, and only the
        // ids listed in the switch trigger any action.
        if (!AppUtility.isFastClick()) {
            switch (childView.getId()) {
                case R.id.item_recommend_club:
                    ClubTeamNativeActivity.launch(mContext, item.getTeamID());
                    break;
            }

        }

    }
    @OnClick(R.id.tv_back)
    void onBack() {
        finish();
    }
}
