/*
 * Builds the square screen: a banner carousel, a horizontal row of official photo-topic types, a
 * horizontal list of recommended users and a vertical list of recommended clubs. Once the activity
 * exists, onActivityCreated wires views and adapters in initClubs and then starts asynchronous
 * Retrofit requests. Their callbacks refill the shared lists and hand them to the adapters. Click
 * handlers read those same lists by position, so each list must keep the order its adapter shows.
 * Every request parameter, starting with the account given to newInstance, goes through
 * Security.aesEncrypt before it is sent, and following a user updates the row at once and rolls
 * back if the server refuses or the call fails.
 */
package com.lormeren.xingka.ui.piazza;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.lormeren.xingka.R;
import com.lormeren.xingka.XKApplication;
import com.lormeren.xingka.api.ApiModule;
import com.lormeren.xingka.api.model.AccountInfo;
import com.lormeren.xingka.api.model.BannerMessages;
import com.lormeren.xingka.api.model.BannerMessagesRepo;
import com.lormeren.xingka.api.model.OfficialPhotoTopicTypeRepo;
import com.lormeren.xingka.api.model.RecommendClub;
import com.lormeren.xingka.api.model.RecommendClubRepo;
import com.lormeren.xingka.api.model.RecommendUserInfo;
import com.lormeren.xingka.api.model.RecommendUserRepo;
import com.lormeren.xingka.api.model.XKRepo;
import com.lormeren.xingka.event.OnItemClickListener;
import com.lormeren.xingka.ui.common.CommonWebActivity;
import com.lormeren.xingka.ui.MainActivity;
import com.lormeren.xingka.ui.caption.PhotoTopicDetailActivity;
import com.lormeren.xingka.ui.caption.ScanWorldDetailActivity;
import com.lormeren.xingka.ui.chat.team.activity.ClubTeamNativeActivity;
import com.lormeren.xingka.ui.login.LoginActivity;
import com.lormeren.xingka.ui.mine.OfficaVideoActivity;
import com.lormeren.xingka.ui.mine.OfficalPhotoTopicListActivity;
import com.lormeren.xingka.ui.mine.UserProfileActivity;
import com.lormeren.xingka.ui.mine.adapter.OfficalPhotoTopicTypeAdapter;
import com.lormeren.xingka.ui.piazza.adapter.RecommendClubAdapter;
import com.lormeren.xingka.ui.piazza.adapter.RecommendUserAdapter;
import com.lormeren.xingka.ui.trackway.TrackwayDetailActivity;
import com.lormeren.xingka.utils.AppUtility;
import com.lormeren.xingka.utils.QiniuHelper;
import com.lormeren.xingka.utils.Security;
import com.lormeren.xingka.widget.HorizontalListView;
import com.lormeren.xingka.widget.ProgressHUD;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 广场
 */

public class PiazzaFragment extends Fragment implements View.OnClickListener, OnItemClickListener {
    /**
     * Views from here down are filled by ButterKnife.bind in onCreateView and must not be touched
     * before it runs.
     */
    @BindView(R.id.recommend_user)
    RecyclerView recommendUserList;
    @BindView(R.id.horizontal_listview)
    HorizontalListView horizontalListView;
    @BindView(R.id.banner_image)
    BGABanner bannerImg;
    @BindView(R.id.recommend_club)
    RecyclerView mRecommendClub;
    @BindView(R.id.tv_more_club)
    TextView moreClub;
    @BindView(R.id.tv_more_user)
    TextView moreUser;
    @BindView(R.id.search_tv)
    TextView mSearchTv;

    @BindView(R.id.scroll_view)
    ObservableScrollview mScrollView;
    @BindView(R.id.top_container)
    View mTopContainer;

    /**
     * Holds the list handed to mRecommendClubAdapter; getClubs clears and refills it in place, so
     * the adapter keeps seeing the same instance.
     */
    private List<RecommendClub> mRecommendClubs = new ArrayList<>();

    /**
     * Page 1 with 5 users per page is the only request getRecommendUser ever sends; nothing
     * changes these values.
     */
    private int mPage = 1;
    private int mPerPage = 5;

    private RecommendUserAdapter recommendUserAdapter;
    /**
     * imageUrls and titleList run parallel to bannerMessagesList: index i of each describes the
     * same banner, which the banner click handler relies on.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    private ArrayList<String> titleList = new ArrayList<>();
    /**
     * Shared with recommendUserAdapter through updata, and indexed by position in
     * onItemChildClick, so clearing and refilling must keep it in the order the adapter shows.
     */
    private List<RecommendUserInfo> recommendUserInfos = new ArrayList<>();
    private List<BannerMessages> bannerMessagesList = new ArrayList<>();

    /**
     * Plain account string from the arguments; it is encrypted separately for each request and
     * compared in plain form in viewUserInfo.
     */
    private String mUserAccount;
    private Context mContext;

    /**
     * Scratch copies of the last clicked banner's fields, overwritten on every banner click.
     */
    private int type;
    private String content, authorAccount, teamURL;

    /**
     * Collects the topic types from getOfficialPhotoTopicTypeList so onOfficaItem can look up the
     * tapped entry by its list position.
     */
    List<OfficialPhotoTopicTypeRepo.OfficialPhotoTopicType> mListMessage = new ArrayList<>();

    private RecommendClubAdapter mRecommendClubAdapter;

    private String title, intro, img;

    /**
     * The only way to set the "userAccount" argument that onCreate and onActivityCreated read;
     * creating the fragment any other way leaves getArguments() null.
     */
    public static PiazzaFragment newInstance(String userAccount) {
        Bundle args = new Bundle();
        PiazzaFragment fragment = new PiazzaFragment();
        args.putString("userAccount", userAccount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserAccount = getArguments().getString("userAccount");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_piazza, container,
                false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // mContext is the hosting activity; it is used later for the club list layout manager, its
        // adapter and the search intent.
        mContext = getActivity();

        mUserAccount = getArguments().getString("userAccount");

        // initClubs has to run first: it creates recommendUserAdapter and the banner adapter that
        // the response callbacks below write into.
        initClubs();

        getBannerList();
        getRecommendUser();
        getOfficialPhotoTopicTypeList();

    }

    /**
     * Returns the default display width in pixels and needs the fragment to be attached, since it
     * goes through getActivity().
     */
    private int getScreenWidth() {
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getWidth();

    }

    private void initClubs() {
        moreClub.setOnClickListener(this);
        moreUser.setOnClickListener(this);
        mSearchTv.setOnClickListener(this);
        // Each banner model is an image URL; Glide shows the gray default logo while it loads and
        // also when loading fails.
        bannerImg.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, final int position) {
                Glide.with(itemView.getContext())
                        .load(model)
                        .placeholder(R.mipmap.default_logo_gray)
                        .error(R.mipmap.default_logo_gray)
                        .dontAnimate()
                        .centerCrop()
                        .into(itemView);


            }
        });

        bannerImg.setDelegate(new BGABanner.Delegate<ImageView, String>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView imageView, String model, int position) {
                // The banner position indexes bannerMessagesList directly, which works because
                // imageUrls was built from that list in the same order.
                BannerMessages bannerMessages = bannerMessagesList.get(position);
                type = bannerMessages.getType();
                content = bannerMessages.getContent();
                authorAccount = bannerMessages.getAuthorAccount();
                teamURL = bannerMessages.getTeamURL();
                // type picks the target screen: 0 treats content as a web address, 1 to 3 treat it
                // as a post ID plus author, 4 as a team ID; any other value does nothing.
                if (type == 0) {
                    // 打开H5页面 content（网址）
                    CommonWebActivity.launch(getActivity(), content);
                } else if (type == 1) {
                    // 打开照片动态详情 content（ID）
                    PhotoTopicDetailActivity.launch(getActivity(), content, authorAccount);

                } else if (type == 2) {
                    // 打开旅拍详情 content（ID）
                    TrackwayDetailActivity.launch(getActivity(), content, authorAccount);

                } else if (type == 3) {
                    // 打开看世界详情 content（ID）
                    ScanWorldDetailActivity.launch(getActivity(), content, authorAccount);

                } else if (type == 4) {
                    // 打开车队主页 content（车队ID）
                    String aesTeamId = AppUtility.URLParamEncrypt(content);
                    String teamURL = String.format("http://activity.app.example/ClubSpecial/HomePage.html?group=%s", aesTeamId);
                    // The native team screen gets the raw team ID from content, not an encrypted
                    // value.
                    ClubTeamNativeActivity.launch(getActivity(),content);

                }

            }
        });

        // The cast requires the banner's parent to be a LinearLayout. The height is set to 16:9 of
        // the screen width, e.g. 1080 px wide gives 1080 * 9 / 16 = 607 px.
        LinearLayout.LayoutParams paramsbanner = (LinearLayout.LayoutParams) bannerImg.getLayoutParams();
        paramsbanner.height = getScreenWidth() * 9 / 16;
        bannerImg.requestLayout();

        // The third argument true reverses the layout, so the first user is laid out at the end of
        // the row.
        recommendUserList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, true));
        recommendUserAdapter = new RecommendUserAdapter(getActivity());
        recommendUserAdapter.setOnItemClickListener(this);
        recommendUserList.setAdapter(recommendUserAdapter);

        mRecommendClub.setLayoutManager(new LinearLayoutManager(mContext));
        mRecommendClubAdapter = new RecommendClubAdapter(mContext);
        mRecommendClub.setAdapter(mRecommendClubAdapter);



        // Like the banner cast, this requires the club list to sit in a LinearLayout; its height
        // is set to wrap its content.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRecommendClub.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mRecommendClub.requestLayout();
        // The club request is started here, after mRecommendClubAdapter exists, rather than from
        // onActivityCreated.
        getClubs();

        // 顶部栏背景随滚动距离逐渐变为不透明
        mScrollView.setScrollViewListener(new ObservableScrollview.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollview scrollView, int x, int y, int oldx, int oldy) {
                // Opacity rises linearly over the first 400 px of scroll and then stays full, e.g.
                // y = 200 gives 200 * 255 / 400 = 127 and y = 600 is capped at 400, giving 255.
                int maxHeight = 400;
                int height = Math.min(maxHeight, y);
                int alpha = height * 255 / maxHeight;
                mTopContainer.getBackground().setAlpha(alpha);
            }
        });


        // The top bar starts fully transparent, which matches a scroll offset of 0; this needs
        // top_container to have a background drawable.
        mTopContainer.getBackground().setAlpha(0);


    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the fragment resumes, including right after onActivityCreated. The list
        // is cleared before refilling, so repeated loads don't stack entries.
        getRecommendUser();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @OnItemClick(R.id.horizontal_listview)
    void onOfficaItem(int position) {
        // Position 4 opens the video screen; every other position opens the photo-topic list with
        // a fixed ID string. Both index mListMessage, which was filled from the same response that
        // feeds the row's adapter.
        if (position == 4) {
            OfficaVideoActivity.launch(getContext(), mListMessage.get(position));

        } else {
            OfficalPhotoTopicListActivity.launch(getContext(), "100012", mListMessage.get(position));
        }

    }


    @Override
    public void onClick(View view) {
        // Handles only the three views registered in initClubs; any other ID falls through
        // unhandled.
        switch (view.getId()) {
            case R.id.tv_more_user:
                SeeMoreUserActivity.launch(getActivity(),mUserAccount);
                break;
            case R.id.tv_more_club:
                SeeMoreClubActivity.launch(getActivity(), mUserAccount);
                break;
            case R.id.search_tv:
                startActivity(new Intent(mContext, PiazzaSearchActivity.class));
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public void onItemChildClick(View childView, int position) {
        // Taps that AppUtility.isFastClick reports as too quick are ignored as a whole, which also
        // keeps a double tap from sending two follow requests.
        if (!AppUtility.isFastClick()) {
            // The position must be valid in recommendUserInfos, the same list the adapter was last
            // given.
            RecommendUserInfo recommendUserInfo = recommendUserInfos.get(position);
            switch (childView.getId()) {
                // Tapping either the avatar or the name opens the user's profile.
                case R.id.sdv_avatar:
                    viewUserInfo(recommendUserInfo);
                    break;

                case R.id.btn_add_follow:
                    // 添加关注
                    executeAddFollow(recommendUserInfo);
                    break;

                case R.id.tv_name:
                    viewUserInfo(recommendUserInfo);
                    break;
            }
        }

    }


    private void getBannerList() {
        // The banner list is requested for the encrypted current account.
        String sAccount = Security.aesEncrypt(mUserAccount);
        Call<BannerMessagesRepo> call = ApiModule.apiService_1().getBannerList(sAccount);
        call.enqueue(new Callback<BannerMessagesRepo>() {
            @Override
            public void onResponse(Call<BannerMessagesRepo> call, Response<BannerMessagesRepo> response) {
                // A null body or a response with isSuccess false leaves the banner, its URLs and
                // the stored messages as they were.
                BannerMessagesRepo bannerMessagesRepos = response.body();
                if (bannerMessagesRepos != null && bannerMessagesRepos.isSuccess()) {
                    if (bannerMessagesList != null) {
                        bannerMessagesList.clear();
                    }
                    imageUrls.clear();
                    titleList.clear();
                    // Keys from the server go through QiniuHelper.getTopicCoverWithKey to become
                    // loadable image URLs before they reach the banner.
                    bannerMessagesList.addAll(bannerMessagesRepos.getBannerMessages());
                    for (BannerMessages bean : bannerMessagesList) {
                        imageUrls.add(QiniuHelper.getTopicCoverWithKey(bean.getImg()));
                        titleList.add(bean.getTitle());
                        // setData runs on every pass with the lists built so far, so after the
                        // last item the banner holds all of them. An empty result never calls it,
                        // and the banner keeps its old content even though the lists are now
                        // empty.
                        bannerImg.setData(imageUrls, titleList);

                    }

                }
            }

            // Network failures are ignored; the banner keeps whatever it showed before.
            @Override
            public void onFailure(Call<BannerMessagesRepo> call, Throwable t) {

            }
        });

    }


    private void getRecommendUser() {
        String sAccount = Security.aesEncrypt(mUserAccount);
        // Page numbers are sent as encrypted strings, not integers.
        String sPage = Security.aesEncrypt(String.valueOf(mPage));
        String sPerPage = Security.aesEncrypt(String.valueOf(mPerPage));
        Call<RecommendUserRepo> call = ApiModule.apiService_1().getRecommendUser(sAccount, sPage, sPerPage);
        call.enqueue(new Callback<RecommendUserRepo>() {
            @Override
            public void onResponse(Call<RecommendUserRepo> call, Response<RecommendUserRepo> response) {
                RecommendUserRepo recommendUserRepo = response.body();
                if (recommendUserRepo != null && recommendUserRepo.isSuccess()) {
                    if (recommendUserInfos != null) {
                        recommendUserInfos.clear();
                    }
                    recommendUserInfos.addAll(recommendUserRepo.getRecommendInfo());
                    // The adapter receives the fragment's own list, which onItemChildClick later
                    // indexes.
                    recommendUserAdapter.updata(recommendUserInfos);
                }
            }

            @Override
            public void onFailure(Call<RecommendUserRepo> call, Throwable t) {

            }
        });
    }

    private void getOfficialPhotoTopicTypeList() {
        String version = AppUtility.getAppVersionName();
        String sVersion = Security.aesEncrypt(version);
        Call<OfficialPhotoTopicTypeRepo> call = ApiModule.apiService_1().officialPhotoTopicTypeList(sVersion);
        call.enqueue(new Callback<OfficialPhotoTopicTypeRepo>() {
            @Override
            public void onResponse(Call<OfficialPhotoTopicTypeRepo> call, Response<OfficialPhotoTopicTypeRepo> response) {
                OfficialPhotoTopicTypeRepo officialPhotoTopicTypeRepo = response.body();
                if (officialPhotoTopicTypeRepo != null && officialPhotoTopicTypeRepo.isSuccess()) {
                    List<OfficialPhotoTopicTypeRepo.OfficialPhotoTopicType> listMessage = officialPhotoTopicTypeRepo.getListMessage();
                    // mListMessage is appended to, never cleared, while the adapter gets only this
                    // response's list; the two line up by position as long as this request runs
                    // once for the fragment.
                    mListMessage.addAll(listMessage);
                    OfficalPhotoTopicTypeAdapter adapter = new OfficalPhotoTopicTypeAdapter(getContext(), listMessage);

                    horizontalListView.setAdapter(adapter);

                }
            }

            @Override
            public void onFailure(Call<OfficialPhotoTopicTypeRepo> call, Throwable t) {

            }
        });
    }


    private void viewUserInfo(RecommendUserInfo item) {
        // The account is turned into a string so it can be compared with the plain mUserAccount.
        String account = String.valueOf(item.getAccount());

        // Tapping yourself switches MainActivity to the mine tab, and only when that tab is not
        // already the current one; anyone else opens their profile screen.
        if (mUserAccount.equals(account)) {
            // 点击的是自己
            if (MainActivity.currentTabIndex != MainActivity.TAB_MINE) {
                MainActivity.launch(getActivity(), MainActivity.PAGE_MINE);
            }

        } else {
            UserProfileActivity.launch(getActivity(), account, 2, 0);
        }
    }


    private void executeAddFollow(RecommendUserInfo item) {
        // A follow without a login clears the stored account and restarts at the login screen
        // instead of sending a request.
        if (!AccountInfo.getInstance().isLogin()) {
            logout();
        } else {
            // The row switches to followed before the request is sent. Both callbacks below undo
            // this if the follow does not go through.
            item.setFriend(true);
            recommendUserAdapter.notifyDataSetChanged();
            String account = Security.aesEncrypt(mUserAccount);
            String friendAccount = Security.aesEncrypt(String.valueOf(item.getAccount()));
            Call<XKRepo> call = ApiModule.apiService_1().addFriend(account, friendAccount);
            call.enqueue(new Callback<XKRepo>() {
                @Override
                public void onResponse(Call<XKRepo> call, Response<XKRepo> response) {
                    XKRepo xkRepo = response.body();
                    if (xkRepo == null) {
                        // A null body is handled as a network failure by passing an HttpException
                        // built from the response to onFailure, so the change is undone and the
                        // generic network error is shown.
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    String message = xkRepo.getMsg();
                    // On refusal the row goes back to not followed and the server's own message is
                    // shown.
                    if (!xkRepo.isSuccess()) {
                        item.setFriend(false);
                        recommendUserAdapter.notifyDataSetChanged();
                        // the square may have been left before the answer came
                        if (isAdded()) {
                            ProgressHUD.showInfoMessage(getActivity(), message);
                        }
                    }
                }

                @Override
                public void onFailure(Call<XKRepo> call, Throwable t) {
                    item.setFriend(false);
                    recommendUserAdapter.notifyDataSetChanged();
                    // getActivity() and getString need an attached fragment, so the message is
                    // skipped if the user has already left.
                    if (isAdded()) {
                        ProgressHUD.showInfoMessage(getActivity(), getString(R.string.common_network_error));
                    }
                }
            });
        }
    }

    /**
     * Clears the stored account, opens the login screen and then calls XKApplication.exit().
     */
    private void logout() {//注销操作
        AccountInfo.getInstance().clearAccount();
        // 返回登录界面
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
        XKApplication.getInstance().exit();
    }


    private void getClubs() {
        String account = Security.aesEncrypt(mUserAccount);
        // Clubs always come from page 1 with 6 per page, unlike the users, which use mPage and
        // mPerPage.
        String page = Security.aesEncrypt("1");
        String perpage = Security.aesEncrypt("6");
        Call<RecommendClubRepo> call = ApiModule.apiService_1().squareRecommendClubList(account, page, perpage);
        call.enqueue(new Callback<RecommendClubRepo>() {
            @Override
            public void onResponse(Call<RecommendClubRepo> call, Response<RecommendClubRepo> response) {
                RecommendClubRepo xkRepo = response.body();
                // A null body or a response with isSuccess false leaves the club list unchanged.
                if (xkRepo != null) {
                    if (xkRepo.isSuccess()) {
                        if (mRecommendClubs != null) {
                            mRecommendClubs.clear();
                        }
                        mRecommendClubs.addAll(xkRepo.getRecommendClubList());
                        mRecommendClubAdapter.updata(mRecommendClubs);

                    }
                }
            }

            @Override
            public void onFailure(Call<RecommendClubRepo> call, Throwable t) {
                // String.valueOf keeps the log call from receiving null when the throwable has no
                // message.
                Log.e("error", String.valueOf(t.getLocalizedMessage()));
            }
        });
    }
}
