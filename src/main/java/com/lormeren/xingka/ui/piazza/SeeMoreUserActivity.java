/*
 * Lists recommended users for the account passed in through launch, and lets the viewer follow
 * them or open their profile. Setup mirrors the club screen: an MVCUltraHelper on the refresh
 * layout loads pages from RecommendUserDataSource into SeeMoreUserAdapter, and the helper is
 * released in onDestroy. Child taps on a row arrive in onItemChildClick. The follow button calls
 * executeAddFollow, which marks the user as a friend at once, sends an addFriend request, and
 * undoes the mark if the reply is empty, unsuccessful or fails. Avatar and nickname taps open
 * either the viewer's own tab or the other user's profile.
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
import com.lormeren.xingka.XKApplication;
import com.lormeren.xingka.api.ApiModule;
import com.lormeren.xingka.api.model.AccountInfo;
import com.lormeren.xingka.api.model.RecommendUserInfo;
import com.lormeren.xingka.api.model.XKRepo;
import com.lormeren.xingka.event.OnItemClickListener;
import com.lormeren.xingka.ui.BaseActivity;
import com.lormeren.xingka.ui.MainActivity;
import com.lormeren.xingka.ui.login.LoginActivity;
import com.lormeren.xingka.ui.mine.UserProfileActivity;
import com.lormeren.xingka.ui.piazza.adapter.SeeMoreUserAdapter;
import com.lormeren.xingka.ui.piazza.datasource.RecommendUserDataSource;
import com.lormeren.xingka.utils.AppUtility;
import com.lormeren.xingka.utils.Security;
import com.lormeren.xingka.widget.ProgressHUD;
import com.shizhefei.mvc.MVCHelper;
import com.shizhefei.mvc.MVCUltraHelper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class SeeMoreUserActivity extends BaseActivity implements OnItemClickListener {

    /**
     * Extra key for the account. SeeMoreClubActivity uses the same string, so an intent built for
     * either screen carries its account under one key.
     */
    public static final String KEY_AUTHOR_ACCOUNT = "KEY_AUTHOR";

    private String account;
    private SeeMoreUserAdapter mAdapter;
    private MVCHelper<List<RecommendUserInfo>> listViewHelper;
    @BindView(R.id.rv_list)
    RecyclerView mList;
    @BindView(R.id.pcf_refresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(R.id.tv_right)
    TextView mRight;
    @BindView(R.id.tv_title)
    TextView mTitle;


    public static void launch(Activity from, String author) {
        Intent intent = new Intent(from, SeeMoreUserActivity.class);
        intent.putExtra(KEY_AUTHOR_ACCOUNT, author);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_more_user);
        ButterKnife.bind(this);
        initsView();
    }


    private void initsView() {
        // account is treated as the viewer's own account: viewUserInfo compares tapped users
        // against it, and executeAddFollow sends it as the follower.
        account = getIntent().getStringExtra(KEY_AUTHOR_ACCOUNT);
        mTitle.setText("推荐咖友");
        mRight.setVisibility(View.INVISIBLE);
        mList.setLayoutManager(new LinearLayoutManager(this));
        listViewHelper = new MVCUltraHelper<List<RecommendUserInfo>>(mRefresh);
        listViewHelper.setDataSource(new RecommendUserDataSource(account));
        mAdapter = new SeeMoreUserAdapter(this,account);
        mAdapter.setOnItemClickListener(this);
        listViewHelper.setAdapter(mAdapter);
        listViewHelper.refresh();
    }
    @OnClick(R.id.tv_back)
    void onBack() {
        finish();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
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
        // position indexes the adapter's current data. The item is fetched before the fast-click
        // guard.
        RecommendUserInfo item = mAdapter.getData().get(position);
        if (!AppUtility.isFastClick()) {
            switch (childView.getId()) {
                case R.id.btn_add_follow:
                    executeAddFollow(item);
                    break;
                // Avatar and nickname taps lead to the same action.
                case R.id.sdv_avatar:
                    viewUserInfo(item);
                    break;
                case R.id.tv_nick:
                    viewUserInfo(item);
                    break;
            }

        }
    }

    private void viewUserInfo(RecommendUserInfo item) {
        // getAccount is turned into a string so it can be compared with the account extra. For
        // example, an account of 1001 becomes "1001" and matches an extra of "1001".
        String acc = String.valueOf(item.getAccount());
        // Tapping oneself does not open a profile. Instead it switches to the main screen's mine
        // page, or does nothing if that tab is already current.
        if (acc.equals(account)) {
            if (MainActivity.currentTabIndex != MainActivity.TAB_MINE) {
                MainActivity.launch(this, MainActivity.PAGE_MINE);
            }
        } else {
            UserProfileActivity.launch(this, acc, 2, 0);
        }

    }

    private void executeAddFollow(final RecommendUserInfo item) {
        // When the viewer is not logged in, no request is sent: the stored account is cleared and
        // the app goes to the login screen.
        if (!AccountInfo.getInstance().isLogin()) {
            logout();
        } else {
            // Optimistic update: the row shows as followed before the server answers. Both failure
            // paths below set the flag back to false and redraw the list.
            item.setFriend(true);
            mAdapter.notifyDataSetChanged();
            // Both accounts pass through Security.aesEncrypt before sending. String.valueOf turns
            // a null account into the text "null" rather than throwing.
            String sAccount = Security.aesEncrypt(String.valueOf(account));
            String friendAccount = Security.aesEncrypt(String.valueOf(item.getAccount()));
            Call<XKRepo> call = ApiModule.apiService_1().addFriend(sAccount, friendAccount);
            // enqueue runs the request off the caller's thread. On Android, Retrofit by default
            // delivers both callbacks on the main thread, so they can touch the adapter directly.
            call.enqueue(new Callback<XKRepo>() {
                @Override
                public void onResponse(Call<XKRepo> call, Response<XKRepo> response) {
                    XKRepo xkRepo = response.body();
                    // Retrofit returns a null body for error statuses. Routing that case to
                    // onFailure makes it revert exactly like a network error.
                    if (xkRepo == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    String message = xkRepo.getMsg();
                    // A reply that reports failure shows the server's message and undoes the
                    // optimistic follow. A successful reply leaves the row as it already is.
                    if (!xkRepo.isSuccess()) {
                        ProgressHUD.showInfoMessage(SeeMoreUserActivity.this, message);
                        item.setFriend(false);
                        mAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(Call<XKRepo> call, Throwable t) {
                    // Network errors and empty bodies both end here: the user sees a generic
                    // network-error message, then the follow mark is rolled back.
                    ProgressHUD.showInfoMessage(SeeMoreUserActivity.this, getString(R.string.common_network_error));
                    item.setFriend(false);
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    }


    private void logout() {
        // Clears the stored account, then starts the login screen before calling the application's
        // exit.
        AccountInfo.getInstance().clearAccount();
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        XKApplication.getInstance().exit();
    }
}
