/*
 * Shows a pull-to-refresh list of short videos, loaded through an MVCUltraHelper from either the
 * official data source (type 2) or a ScanWorldDataSource built from the account, friend flag,
 * creation time stamp, tag ID and page size. Likes, collects and follows change the item and its
 * row at once, then call the server and roll the change back when the call fails. EventBus events
 * drive refresh-to-top on double click, a tag-picker dialog, tag switching and replacing an edited
 * video. When scrolling stops, the most visible row's video starts or is released, depending on a
 * Wi-Fi flag that a connectivity broadcast receiver keeps current. onCreate registers with
 * EventBus and reads arguments, onCreateView binds views and loads data, labels and the receiver,
 * and onDestroy undoes the registrations.
 */
package com.lormeren.xingka.ui.caption.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lormeren.iconicfontengine.widget.IconicFontTextView;
import com.lormeren.xingka.R;
import com.lormeren.xingka.XKApplication;
import com.lormeren.xingka.api.ApiModule;
import com.lormeren.xingka.api.model.AccountInfo;
import com.lormeren.xingka.api.model.CommentItem;
import com.lormeren.xingka.api.model.DoubleClickModel;
import com.lormeren.xingka.api.model.PraiseItem;
import com.lormeren.xingka.api.model.ScanWorldDialogCallBack;
import com.lormeren.xingka.api.model.ScanWorldShowDialogModel;
import com.lormeren.xingka.api.model.User;
import com.lormeren.xingka.api.model.VideoInfo;
import com.lormeren.xingka.api.model.VideoTagInfo;
import com.lormeren.xingka.api.model.VideoTagInfoDetial;
import com.lormeren.xingka.api.model.XKRepo;
import com.lormeren.xingka.entity.OperationType;
import com.lormeren.xingka.ui.MainActivity;
import com.lormeren.xingka.ui.caption.PraiseListActivity;
import com.lormeren.xingka.ui.caption.ScanWorldDetailActivity;
import com.lormeren.xingka.ui.caption.ScanWorldListDetailActivity;
import com.lormeren.xingka.ui.caption.ShareScanWorldActivity;
import com.lormeren.xingka.ui.caption.adapter.ScanWorldListAdapter;
import com.lormeren.xingka.ui.caption.datasource.ScanWorldDataSource;
import com.lormeren.xingka.ui.caption.datasource.ScanworldOfficaDataSource;
import com.lormeren.xingka.ui.login.LoginActivity;
import com.lormeren.xingka.ui.mine.UserProfileActivity;
import com.lormeren.xingka.utils.AppUtility;
import com.lormeren.xingka.utils.QiniuHelper;
import com.lormeren.xingka.utils.Security;
import com.lormeren.xingka.widget.ProgressHUD;
import com.lormeren.xingka.widget.flowlayout.FlowLayout;
import com.lormeren.xingka.widget.flowlayout.TagAdapter;
import com.lormeren.xingka.widget.flowlayout.TagFlowLayout;
import com.lormeren.xingka.widget.goodview.GoodView;
import com.shizhefei.mvc.MVCHelper;
import com.shizhefei.mvc.MVCUltraHelper;

import de.greenrobot.event.EventBus;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

// 瞟两眼 首页瞟两眼列表使用Fragment实现
public class ScanWorldFragmentList extends Fragment implements ScanWorldListAdapter.OnItemClickListener {

    /**
     * Created and registered by registerBroadrecevicer, then unregistered and set to null in
     * onDestroy.
     */
    private IntenterBoradCastReceiver receiver;
    /**
     * Starts from isWifi() in initData and is then updated by the receiver; play() reads it to
     * choose between auto-play and releasing the player.
     */
    private boolean isWifi = false;//收到网络变化广播时变更播放模式（wifi： true）

    /**
     * An inner, non-static class, so onReceive writes the fragment's own isWifi field.
     */
    public class IntenterBoradCastReceiver extends BroadcastReceiver {
        private ConnectivityManager mConnectivityManager;
        private NetworkInfo netInfo;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The receiver is only registered for this action; the check still keeps any other
            // broadcast from touching isWifi.
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // Uses the host activity to look up the connectivity service.
                mConnectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                netInfo = mConnectivityManager.getActiveNetworkInfo();

                // With no active network, or one that is not available, isWifi keeps its previous
                // value. Network types other than mobile, ethernet and Wi-Fi also leave it
                // unchanged.
                if (netInfo != null && netInfo.isAvailable()) {

                    if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {//如果是GPRS, 说明是非WIFI网络
                        isWifi = false;
                    } else if (netInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                        isWifi = false;
                    } else if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        isWifi = true;
                    }
                }
            }
        }
    }

    /**
     * Built for every type, but installed into mvcHelper only when mType is not 2. Kept as a field
     * so a tag switch can change its mTagID before a refresh.
     */
    private ScanWorldDataSource scanWorldDataSource;
    @BindView(R.id.rotate_header_list_view_frame)
    PtrClassicFrameLayout mPtrFrameLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Owns loading for the list: it pulls from the data source into mAdapter and drives the
     * pull-to-refresh frame.
     */
    private MVCHelper<List<VideoInfo>> mvcHelper;
    private ScanWorldListAdapter mAdapter;
    /**
     * These request parameters are kept as strings because the ScanWorldDataSource constructor
     * takes them that way.
     */
    private String mPage;
    private String mOnlyFriends;
    private String mTimeStamp;
    private String mPerpage;
    private String mCurrentAccount;
    /**
     * mTagid is the int argument. mTagID is its string form, which is passed to the data source
     * and replaced when the user picks another tag.
     */
    private int mTagid;
    private String mTagID;
    /**
     * The same number is also sent to the data source as the only-friends parameter.
     */
    private int mType;//0:瞟两眼  1:好友瞟两眼  2:官方瞟两眼
    /**
     * Only fragments with classify 2 react to the dialog and tag-switch events. Label clicks open
     * the tag list only when this is 1.
     */
    private int mClassify;//1:最新    2:精选
    private static final String SCANWORLD_TYPE = "SCANWORLD_TYPE";
    private static final String SCANWORLD_CLASSIFY = "SCANWORLD_CLASSIFY";
    private static final String SCANWORLD_TAGID = "SCANWORLD_TAGID";
    private static final String SCANWORLD_PAGE = "SCANWORLD_PAGE";
    private LayoutInflater mInflater;
    private User mCurrentUser;
    private GoodView mGoodView;
    private final static int DEFAULT_PER_PAGE = 10;
    /**
     * Compared with ScanWorldShowDialogModel.page, so that only the fragment on the matching page
     * opens the tag dialog.
     */
    private int currentPage;  //当前fragment所属的页
    /**
     * Parallel lists: the name at index i belongs to the ID at index i. Both start empty and are
     * filled asynchronously by initLabel.
     */
    private ArrayList<String> tagNameArrayList;
    private ArrayList<Integer> tagIDArraylist;

    /**
     * Stores all four values in the argument bundle, so they survive fragment re-creation and are
     * read back in onCreate.
     */
    public static Fragment newInstance(int page, int type, int classify, int tagID) {
        Fragment fragment = new ScanWorldFragmentList();
        Bundle args = new Bundle();
        args.putInt(SCANWORLD_TYPE, type);
        args.putInt(SCANWORLD_CLASSIFY, classify);
        args.putInt(SCANWORLD_TAGID, tagID);
        args.putInt(SCANWORLD_PAGE, page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so the onEvent methods receive posts for the whole
        // life of the fragment.
        EventBus.getDefault().register(this);
        mInflater = LayoutInflater.from(getActivity());
        // Without arguments, this falls back to the same defaults that getInt uses for missing
        // keys: type 0, classify 1, tag 0, page 0.
        if (getArguments() != null) {
            mType = getArguments().getInt(SCANWORLD_TYPE, 0);
            mClassify = getArguments().getInt(SCANWORLD_CLASSIFY, 1);
            mTagid = getArguments().getInt(SCANWORLD_TAGID, 0);
            currentPage = getArguments().getInt(SCANWORLD_PAGE, 0);
        } else {
            mType = 0;
            mClassify = 1;
            mTagid = 0;
            currentPage = 0;
        }
        mCurrentUser = AccountInfo.getInstance().loadAccount();
        // When no user is logged in, the account string is "0", and that value is passed to the
        // data sources and the adapter.
        if (mCurrentUser != null) {
            mCurrentAccount = String.valueOf(mCurrentUser.getAccount());
        } else {
            mCurrentAccount = "0";
        }
        // Set once, when the fragment is created, in year-month-day hour:minute:second form, and
        // passed to ScanWorldDataSource.
        mTimeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scanworld_list, container, false);
        // Binding must come before initData, because initData uses mRecyclerView and
        // mPtrFrameLayout at once.
        ButterKnife.bind(this, view);
        initData();
        initLabel();
        registerBroadrecevicer();
        return view;
    }

    private void initData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The helper is tied to the pull-to-refresh frame, so pulling down triggers its refresh.
        mvcHelper = new MVCUltraHelper<List<VideoInfo>>(mPtrFrameLayout);
        mOnlyFriends = String.valueOf(mType);
        mTagID = String.valueOf(mTagid);
        // Always asks for page 1 with DEFAULT_PER_PAGE items, so the first request returns 10
        // videos.
        mPage = String.valueOf(1);
        mPerpage = String.valueOf(DEFAULT_PER_PAGE);
        scanWorldDataSource = new ScanWorldDataSource(mCurrentAccount, mOnlyFriends, mTimeStamp, mTagID, mPage, mPerpage);
        // Type 2 uses the official source, which takes only the account. Every other type uses the
        // parameterised source built just above.
        mvcHelper.setDataSource(mType == 2 ? new ScanworldOfficaDataSource(mCurrentAccount) : scanWorldDataSource);
        mAdapter = new ScanWorldListAdapter(getActivity(), mCurrentAccount);
        mAdapter.setOnItemClickListener(this);
        mvcHelper.setAdapter(mAdapter);
        // 第一次进入刷新数据
        mvcHelper.refresh();
        // Reads the current network state once at start-up; after that, only the receiver updates
        // it.
        isWifi = isWifi();
        setVideoToScrollPlay();
        // The like animation view is created only once and reused for every like.
        if (mGoodView == null) {
            mGoodView = new GoodView(getActivity());
        }

    }

    /**
     * Both label lists are recreated on every onCreateView. Until the tag request answers, they
     * stay empty, so label clicks show the no-data message.
     */
    private void initLabel() {
        tagNameArrayList = new ArrayList<>();
        tagIDArraylist = new ArrayList<>();
        //获取标签
        ApiModule.apiService_1().getTagsList(Security.aesEncrypt(mCurrentUser == null ? null : mCurrentUser.version)).enqueue(new Callback<VideoTagInfo>() {
            @Override
            public void onResponse(Call<VideoTagInfo> call, Response<VideoTagInfo> response) {
                VideoTagInfo videoTagInfo = response.body();
                // A missing body or an unsuccessful result leaves the lists empty, and a failed
                // call is ignored.
                if (videoTagInfo != null && videoTagInfo.isSuccess()) {
                    List<VideoTagInfoDetial> tagInfo = videoTagInfo.getTagInfo();
                    for (int i = 0; i < tagInfo.size(); i++) {
                        tagNameArrayList.add(tagInfo.get(i).getTagname());
                        tagIDArraylist.add(tagInfo.get(i).getTagid());
                    }
                }
            }

            @Override
            public void onFailure(Call<VideoTagInfo> call, Throwable t) {
            }
        });
    }

    @Override
    public void onOperationClicked(View view, int position, OperationType type) {
        // The fast-click guard drops rapid repeated taps. Each of the three operations records a
        // read before it acts.
        if (!AppUtility.isFastClick()) {
            VideoInfo item = mAdapter.getData().get(position);
            switch (type) {
                case collect:
                    addReadingRecord(item.getV_Guid(), String.valueOf(item.getAccount()));
                    collectOrCancel(view, item);
                    break;
                case comment:
                    //阅读量requst
                    addReadingRecord(item.getV_Guid(), String.valueOf(item.getAccount()));
                    comment(item);
                    break;
                case share:
                    //阅读量requst
                    addReadingRecord(item.getV_Guid(), String.valueOf(item.getAccount()));
                    // The trailing 1 is passed to the share screen as-is.
                    ShareScanWorldActivity.launch(getActivity(), item, 1);
                    break;
            }
        }
    }

    /**
     * Toggles the item's collect state. The string "0" asks the server to cancel the collect and
     * "1" asks it to add one, based on the state before the tap.
     */
    private void collectOrCancel(View view, final VideoInfo item) {
        if (!AccountInfo.getInstance().isLogin()) {
            // A tap while logged out goes through logout() instead of calling the server.
            logout();
        } else {
            String isCollectStr;
            if (item.isIsCollect()) {
                isCollectStr = "0";
            } else {
                isCollectStr = "1";
            }
            String account = Security.aesEncrypt(mCurrentAccount);
            String vGuid = Security.aesEncrypt(item.getV_Guid());
            String toAccount = Security.aesEncrypt(String.valueOf(item.getAccount()));
            String isCollect = Security.aesEncrypt(isCollectStr);
            // The icon is looked up inside the tapped view. When it is not found there, the whole
            // list is redrawn instead.
            IconicFontTextView viewCollect = (IconicFontTextView) view.findViewById(R.id.ifb_collect);
            // 先把ui的状态更改了 请求失败再改回来
            if (isCollectStr.equals("0")) {
                item.setIsCollect(false);
                if (viewCollect != null) {
                    viewCollect.setSelected(false);
                    viewCollect.setText(R.string.icon_collect);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                item.setIsCollect(true);
                if (viewCollect != null) {
                    viewCollect.setSelected(true);
                    viewCollect.setText(R.string.icon_collect_selected);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }
            // Captured by the callback, so the rollback knows which direction was requested.
            String finalIsCollectStr = isCollectStr;
            Call<XKRepo> call = ApiModule.apiService_1().videoCollectionAdd(account, vGuid, isCollect, toAccount);
            call.enqueue(new Callback<XKRepo>() {
                @Override
                public void onResponse(Call<XKRepo> call, Response<XKRepo> response) {
                    XKRepo xkRepo = response.body();
                    // A null body is handed to onFailure, so it gets the same message and rollback
                    // as a network failure.
                    if (xkRepo == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    // When the server answers but refuses, only its message is shown, and the
                    // toggled state stays as it was set.
                    if (!xkRepo.isSuccess()) {
                        ProgressHUD.showInfoMessage(getActivity(), xkRepo.getMsg());
                    }
                }

                @Override
                public void onFailure(Call<XKRepo> call, Throwable throwable) {
                    // 如果请求失败 把ui的状态改回原样
                    ProgressHUD.showInfoMessage(getActivity(), getString(R.string.common_network_error));
                    // Restores the state from before the tap. A request to cancel ("0") means the
                    // item was collected before.
                    if (finalIsCollectStr.equals("0")) {
                        item.setIsCollect(true);
                        if (viewCollect != null) {
                            viewCollect.setSelected(true);
                            viewCollect.setText(R.string.icon_collect_selected);
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        item.setIsCollect(false);
                        if (viewCollect != null) {
                            viewCollect.setSelected(false);
                            viewCollect.setText(R.string.icon_collect);
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    }

    /**
     * Records a read even when the user is logged out. The praise list and count are copied before
     * any change, so a failure can restore them exactly.
     */
    @Override
    public void onPraiseClick(View view, TextView praiseCountText, LinearLayout praiseShowLayout, View praiseDivider, LinearLayout praiseUsersLayout, final VideoInfo item) {
        //添加阅读历史
        addReadingRecord(item.getV_Guid(), String.valueOf(item.getAccount()));
        if (!AccountInfo.getInstance().isLogin()) {
            logout();
        } else {
            String isPraiseStr;
            if (item.isIsPraise()) {
                isPraiseStr = "0";
            } else {
                isPraiseStr = "1";
            }
            String account = Security.aesEncrypt(mCurrentAccount);
            String vGuid = Security.aesEncrypt(item.getV_Guid());
            String toAccount = Security.aesEncrypt(String.valueOf(item.getAccount()));
            String isPraise = Security.aesEncrypt(isPraiseStr);
            IconicFontTextView viewPraise = (IconicFontTextView) view.findViewById(R.id.ifb_praise);
            // A new ArrayList is made, so the edits to item.getPraiseMessage() below leave this
            // snapshot untouched.
            final List<PraiseItem> praisesBefore = new ArrayList<>(item.getPraiseMessage());
            final int praiseNumBefore = item.getPraiseNum();
            // 先把ui的状态更改了 请求失败再改回来
            if (isPraiseStr.equals("0")) {
                item.setIsPraise(false);
                List<PraiseItem> praiseItems = item.getPraiseMessage();
                // Removes every entry whose account matches the current user and lowers the count
                // once per removal. For example, a count of 5 with one matching entry becomes 4.
                for (Iterator<PraiseItem> iterator = praiseItems.iterator(); iterator.hasNext(); ) {
                    PraiseItem praise = iterator.next();
                    if (praise.getAccount() == mCurrentUser.getAccount()) {
                        iterator.remove();
                        item.setPraiseNum(item.getPraiseNum() - 1);
                    }
                }
                if (viewPraise != null) {
                    viewPraise.setSelected(false);
                    viewPraise.setText(R.string.icon_praise);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                mAdapter.notifyDataSetChanged();
            } else {
                item.setIsPraise(true);

                // The account is reloaded here, because the cached mCurrentUser can be null if the
                // fragment was created before login.
                mCurrentUser = AccountInfo.getInstance().loadAccount();

                List<PraiseItem> praiseItems = item.getPraiseMessage();
                PraiseItem praise = new PraiseItem();

                praise.setAccount(mCurrentUser.getAccount());
                praise.setAvatar(mCurrentUser.getAvatar());
                praise.setNick(mCurrentUser.getNickname());

                // The new like is added at the front of the list, so the user's own avatar shows
                // first.
                praiseItems.add(0, praise);

                item.setPraiseNum(item.getPraiseNum() + 1);
                if (viewPraise != null) {
                    viewPraise.setSelected(true);
                    viewPraise.setText(R.string.icon_praise_selected);
                    if (mGoodView != null) {
                        mGoodView.setTextInfo("谢谢喜欢", Color.parseColor("#ff941A"), 10);
                        mGoodView.show(viewPraise);
                    }
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                mAdapter.notifyDataSetChanged();
            }
            String finalIsPraiseStr = isPraiseStr;
            Call<XKRepo> call = ApiModule.apiService_1().videoPraiseAdd(account, vGuid, isPraise, toAccount);
            call.enqueue(new Callback<XKRepo>() {
                @Override
                public void onResponse(Call<XKRepo> call, Response<XKRepo> response) {
                    XKRepo xkRepo = response.body();
                    // Unlike collect, a server refusal is treated the same as a network failure
                    // here, so the like is fully rolled back.
                    if (xkRepo == null || !xkRepo.isSuccess()) {
                        onFailure(call, new HttpException(response));
                    }
                }

                @Override
                public void onFailure(Call<XKRepo> call, Throwable throwable) {
                    // 如果请求失败 把ui的状态改回原样
                    ProgressHUD.showInfoMessage(getActivity(), getString(R.string.common_network_error));
                    if (finalIsPraiseStr.equals("0")) {
                        item.setIsPraise(true);
                        if (viewPraise != null) {
                            viewPraise.setSelected(true);
                            viewPraise.setText(R.string.icon_praise_selected);
                        }
                    } else {
                        item.setIsPraise(false);
                        if (viewPraise != null) {
                            viewPraise.setSelected(false);
                            viewPraise.setText(R.string.icon_praise);
                        }
                    }
                    // Replaces the list contents in place from the snapshot, rather than swapping
                    // in a new list, and then restores the saved count.
                    item.getPraiseMessage().clear();
                    item.getPraiseMessage().addAll(praisesBefore);
                    item.setPraiseNum(praiseNumBefore);
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Writes the like count, hides the likes row and divider when the list is empty, and rebuilds
     * the avatar strip. Entries 0 to 7 become avatars, and at index 8 a "more" icon is added and
     * the loop stops. So 12 likes show 8 avatars and the icon, and exactly 8 likes show 8 avatars
     * and no icon.
     */
    private void setPraiseAvatar(TextView praiseCountText, LinearLayout praiseShowLayout, View praiseDivider, LinearLayout praiseUsersLayout, final VideoInfo item) {
        praiseCountText.setText(String.valueOf(item.getPraiseNum()));
        final List<PraiseItem> praiseList = item.getPraiseMessage();
        if (praiseList.size() == 0) {
            praiseShowLayout.setVisibility(View.GONE);
            praiseDivider.setVisibility(View.GONE);
        } else {
            praiseShowLayout.setVisibility(View.VISIBLE);
            praiseDivider.setVisibility(View.VISIBLE);
        }
        praiseUsersLayout.removeAllViews();
        int i;
        for (i = 0; i < praiseList.size(); i++) {
            if (i <= 7) {
                // 头像
                final PraiseItem praiseItem = praiseList.get(i);
                SimpleDraweeView avatarView = (SimpleDraweeView) LayoutInflater.from(getActivity()).inflate(R.layout.item_caption_praise_user, null, false);
                avatarView.setTag(praiseItem);
                Uri userAvatarUri = Uri.parse(QiniuHelper.getThumbnail96Url(praiseItem.getAvatar()));
                // When the avatar equals CommentItem.NO_GUID, no image is loaded and the view
                // keeps its layout default.
                if (!praiseItem.getAvatar().equals(CommentItem.NO_GUID)) {
                    avatarView.setImageURI(userAvatarUri);
                }
                // The PraiseItem is read back from the view tag. Tapping your own avatar opens the
                // mine tab, tapping an admin opens a profile with flag 1, and tapping anyone else
                // opens a profile with flag 0.
                avatarView.setOnClickListener(view -> {
                    PraiseItem data = (PraiseItem) view.getTag();
                    String account = String.valueOf(data.getAccount());
                    if (mCurrentAccount.equals(account)) {
                        // Skips relaunching MainActivity when the mine tab is already showing.
                        if (MainActivity.currentTabIndex != MainActivity.TAB_MINE) {
                            MainActivity.launch(getActivity(), MainActivity.PAGE_MINE);
                        }
                    } else if (data.isAdmin()) {
                        UserProfileActivity.launch(getActivity(), account, 1, 1);
                    } else {
                        //点击用户头像
                        UserProfileActivity.launch(getActivity(), account, 1, 0);
                    }
                });

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppUtility.dip2px(26), AppUtility.dip2px(26));
                params.setMargins(0, 0, AppUtility.dip2px(7), 0);
                praiseUsersLayout.addView(avatarView, params);
            } else {
                // 超过8个头像时显示更多按钮
                IconicFontTextView praiseCountView = new IconicFontTextView(getContext());
                praiseCountView.setTextColor(Color.parseColor("#dcdce0"));
                praiseCountView.setTextSize(25);
                // Opens the full list of likes for this video and its author, with the mode value
                // 3.
                praiseCountView.setOnClickListener(view ->
                        PraiseListActivity.launch(getActivity(), item.getV_Guid(), String.valueOf(item.getAccount()), 3));
                praiseCountView.setText("{xk-praise-more}");
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppUtility.dip2px(27), AppUtility.dip2px(27));
                params.setMargins(0, 0, 0, 0);
                praiseUsersLayout.addView(praiseCountView, params);
                break;
            }
        }
    }

    /**
     * Opens the detail screen with click type 1. When the first-floor player is playing, its
     * position and URL are passed too, so the detail screen can carry on from that point.
     */
    private void comment(VideoInfo item) {
        Intent intent = new Intent(getActivity(), ScanWorldDetailActivity.class);
        final JCVideoPlayer jcVideoPlayer = JCVideoPlayerManager.getFirstFloor();
        //为点开进去的页面传递信息
        if (jcVideoPlayer != null && jcVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
            intent.putExtra(KEY_ADVANCE, jcVideoPlayer.getCurrentPositionWhenPlaying());
            intent.putExtra(KEY_TAG, jcVideoPlayer.url);
        }
        intent.putExtra(KEY_VIDEO_ITEM, item);
        intent.putExtra(KEY_CLICK_TYPE, 1);
        startActivityForResult(intent, RESULT_EDIT_CAPTION);
    }

    @Override
    public void onItemClick(View convertView, int position) {
        // Same as comment(), except that it uses click type 3.
        VideoInfo item = mAdapter.getData().get(position);
        Intent intent = new Intent(getActivity(), ScanWorldDetailActivity.class);
        final JCVideoPlayer jcVideoPlayer = JCVideoPlayerManager.getFirstFloor();
        //为点开进去的页面传递信息
        if (jcVideoPlayer != null && jcVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
            intent.putExtra(KEY_ADVANCE, jcVideoPlayer.getCurrentPositionWhenPlaying());
            intent.putExtra(KEY_TAG, jcVideoPlayer.url);
        }
        intent.putExtra(KEY_VIDEO_ITEM, item);
        intent.putExtra(KEY_CLICK_TYPE, 3);
        startActivityForResult(intent, RESULT_EDIT_CAPTION);
    }

    @Override
    public void onItemLongClick(View convertView, int position) {

    }

    @Override
    public void onItemChildClick(View view, int position) {
        // Routes child taps by view ID: the avatar opens the poster's profile and the follow
        // button follows them. Fast repeated taps are dropped.
        if (!AppUtility.isFastClick()) {
            VideoInfo item = mAdapter.getData().get(position);
            switch (view.getId()) {
                case R.id.sdv_avatar:
                    viewUserInfo(item);
                    break;
                case R.id.btn_add_follow:
                    executeAddFollow(item);
                    break;
            }
        }
    }

    @Override
    public void onItemLabelClick(View view) {

    }

    /**
     * The label name comes from the tapped view's tag. Both the tag and a loaded label list are
     * required, otherwise a no-data message is shown.
     */
    @Override
    public void onItemLabelTextClick(View view, VideoInfo item) {
        Object tag = view.getTag();
        if (tagNameArrayList.size() > 0 && tag != null) {
            String selectLabelName = tag.toString();
            if (mClassify == 1) {
                // For classify 1, this opens the tag's own list. It passes the tag ID looked up by
                // name, together with both label lists.
                ScanWorldListDetailActivity.launch(getActivity(), selectLabelName, findType(selectLabelName), tagNameArrayList, tagIDArraylist);
            } else {
                // For other classifies, a label tap opens the video detail exactly as an item
                // click does.
                Intent intent = new Intent(getActivity(), ScanWorldDetailActivity.class);
                final JCVideoPlayer jcVideoPlayer = JCVideoPlayerManager.getFirstFloor();
                //为点开进去的页面传递信息
                if (jcVideoPlayer != null && jcVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
                    intent.putExtra(KEY_ADVANCE, jcVideoPlayer.getCurrentPositionWhenPlaying());
                    intent.putExtra(KEY_TAG, jcVideoPlayer.url);
                }
                intent.putExtra(KEY_VIDEO_ITEM, item);
                intent.putExtra(KEY_CLICK_TYPE, 3);
                startActivityForResult(intent, RESULT_EDIT_CAPTION);
            }
        } else {
            ProgressHUD.showInfoMessage(getActivity(), "暂无数据!");
        }
    }

    /**
     * Returns the ID paired with the first name that matches, or 0 when the name is not in the
     * list.
     */
    private int findType(String selectLabelName) {
        int tagID = 0;
        for (int i = 0; i < tagNameArrayList.size(); i++) {
            if (selectLabelName.equals(tagNameArrayList.get(i))) {
                tagID = tagIDArraylist.get(i);
                break;
            }
        }
        return tagID;
    }

    /**
     * The reverse lookup: it returns the name of the first matching ID, or an empty string when
     * none matches.
     */
    private String findName(int tagID) {
        String tagName = "";
        for (int i = 0; i < tagIDArraylist.size(); i++) {
            if (tagID == tagIDArraylist.get(i)) {
                tagName = tagNameArrayList.get(i);
                break;
            }
        }
        return tagName;
    }

    /**
     * Uses the same routing as an avatar tap: the mine tab for yourself, a profile with flag 1 for
     * an admin, otherwise flag 0.
     */
    private void viewUserInfo(VideoInfo item) {
        //查看视频发布者的资料
        String account = String.valueOf(item.getAccount());
        if (mCurrentAccount.equals(account)) {
            if (MainActivity.currentTabIndex != MainActivity.TAB_MINE) {
                MainActivity.launch(getActivity(), MainActivity.PAGE_MINE);
            }
        } else if (item.isIsAdmin()) {
            UserProfileActivity.launch(getActivity(), account, 1, 1);
        } else {
            //点击用户头像
            UserProfileActivity.launch(getActivity(), account, 1, 0);
        }
    }

    private void executeAddFollow(VideoInfo item) {
        if (!AccountInfo.getInstance().isLogin()) {
            logout();
        } else {
            // The follow button changes at once. A server refusal or a failed call sets isFriend
            // back to false and redraws the list.
            item.setIsFriend(true);
            mAdapter.notifyDataSetChanged();
            String account = Security.aesEncrypt(mCurrentAccount);
            String friendAccount = Security.aesEncrypt(String.valueOf(item.getAccount()));
            Call<XKRepo> call = ApiModule.apiService_1().addFriend(account, friendAccount);
            call.enqueue(new Callback<XKRepo>() {
                @Override
                public void onResponse(Call<XKRepo> call, Response<XKRepo> response) {
                    XKRepo xkRepo = response.body();
                    if (xkRepo == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    String message = xkRepo.getMsg();
                    if (!xkRepo.isSuccess()) {
                        ProgressHUD.showInfoMessage(getActivity(), message);
                        item.setIsFriend(false);
                        mAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(Call<XKRepo> call, Throwable throwable) {
                    ProgressHUD.showInfoMessage(getActivity(), getString(R.string.common_network_error));
                    item.setIsFriend(false);
                    mAdapter.notifyDataSetChanged();
                }
            });

        }
    }

    /**
     * 双击后回到顶部并刷新
     *
     * @param data
     */
    public void onEvent(DoubleClickModel data) {
        // Type 1 marks this list's tab. A double click is ignored while a load is running, so two
        // refreshes do not overlap.
        if (data.type == 1 && data.isDoubleClick && !mvcHelper.isLoading()) {
            mRecyclerView.scrollToPosition(0);
            mvcHelper.refresh();
        }
    }

    /**
     * 显示弹窗
     *
     * @param data
     */
    public void onEvent(ScanWorldShowDialogModel data) {
        // Reacts only in classify 2 and only when the event's page equals this fragment's page.
        // The event's tagID preselects a tag.
        if (mClassify == 2 && currentPage == data.page) {
            setDialogToShow(data.tagID, data.page);
        }
    }

    /**
     * The dialog and its adapter are created on first use and reused afterwards. selectedNew holds
     * the last selected index.
     */
    private Dialog dialog;
    private TagAdapter<String> mTagFlowAdapter;
    private int selectedNew = 0;

    /**
     * 切换标签
     *
     * @param data
     */
    public void onEvent(ScanWorldDialogCallBack data) {
        // Every registered fragment with classify 2 takes the new tag. The tag ID is written onto
        // the data source first, so the refresh requests that tag. During a running load, the tag
        // is stored but no refresh starts.
        if (mClassify == 2) {
            mTagID = String.valueOf(data.select);
            scanWorldDataSource.mTagID = mTagID;
            if (!mvcHelper.isLoading()) {
                mRecyclerView.scrollToPosition(0);
                mvcHelper.refresh();
            }
        }
    }

    /**
     * 视频信息变化后更新列表中对应的项
     *
     * @param data
     */
    public void onEvent(VideoInfo data) {
        // Replaces the first item with the same V_Guid with the posted object and redraws. When
        // nothing matches, the list stays unchanged.
        List<VideoInfo> allDatas = mAdapter.getData();
        for (int i = 0; i < allDatas.size(); i++) {
            VideoInfo item = allDatas.get(i);
            if (item.getV_Guid().equals(data.getV_Guid())) {
                allDatas.remove(i);
                allDatas.add(i, data);
                mAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper is checked for null because onCreateView, which creates it, may not have run.
        if (mvcHelper != null) {
            mvcHelper.destory();
        }
        EventBus.getDefault().unregister(this);

        // The receiver is set to null after unregistering, so a later cleanup cannot unregister it
        // a second time.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Clears the stored account, opens the login screen, and then calls the application's exit().
     */
    private void logout() {
        AccountInfo.getInstance().clearAccount();
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
        XKApplication.getInstance().exit();
    }

    /**
     * Extra keys and the request code used by the intents sent to ScanWorldDetailActivity.
     */
    public static final String KEY_POSITION = "COMMENT_POSITION";
    public static final String KEY_COMMENT_ITEM = "COMMENT_ITEM";
    public static final String KEY_VIDEO_ITEM = "VIDEO_ITEM";
    public static final String KEY_ADVANCE = "ADVANCE";
    public static final String KEY_CLICK_TYPE = "CLICK_TYPE";
    public static final String KEY_TAG = "KEY_TAG";
    public static final int RESULT_EDIT_CAPTION = 233;

    /**
     * The dialog fills the width and sits at the top, offset by 48 dp plus the status bar height.
     * Its tags come from tagNameArrayList.
     */
    private void setDialogToShow(int tagID, int page) {
        if (dialog == null) {
            dialog = new Dialog(getContext(), R.style.select_label_dialog);
            dialog.setCanceledOnTouchOutside(true);
            Window win = dialog.getWindow();
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.x = 0;
            params.y = AppUtility.dip2px(48) + AppUtility.getStatusBarHeight();
            win.setAttributes(params);
            win.setGravity(Gravity.TOP);
            dialog.setContentView(R.layout.custom_dialog_for_label);
            final TagFlowLayout tagFlowLayout = (TagFlowLayout) dialog.findViewById(R.id.id_flowlayout);
            mTagFlowAdapter = new TagAdapter<String>(tagNameArrayList) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.tv_scan_world, tagFlowLayout, false);
                    tv.setText(s);
                    return tv;
                }
            };

            tagFlowLayout.setAdapter(mTagFlowAdapter);

            // The first selected position becomes selectedNew. Its ID and name are posted as a
            // ScanWorldDialogCallBack, which the onEvent above turns into a tag switch and
            // refresh, and then the dialog closes.
            tagFlowLayout.setOnSelectListener(selectPosSet -> {
                Object[] objects = selectPosSet.toArray();
                if (objects.length > 0) {
                    selectedNew = Integer.parseInt(objects[0].toString());
                    EventBus.getDefault().post(new ScanWorldDialogCallBack(tagIDArraylist.get(selectedNew), tagNameArrayList.get(selectedNew)));
                    dialog.cancel();
                }
            });
        }
        // Preselects the position of tagID in the ID list. indexOf gives -1 when the ID is not
        // loaded.
        mTagFlowAdapter.setSelectedList(tagIDArraylist.indexOf(tagID));
        dialog.show();
    }

    /**
     * 添加阅读历史
     *
     * @param vGuid
     * @param author
     */
    private void addReadingRecord(String vGuid, String author) {
        // Sends the read record and does not wait for it: both callbacks are empty, so the result
        // and any failure are ignored.
        String sVGuid = Security.aesEncrypt(vGuid);
        String sAuthor = Security.aesEncrypt(author);
        Call<XKRepo> call = ApiModule.apiService_1().videoReadAdd(sVGuid, sAuthor);
        call.enqueue(new Callback<XKRepo>() {
            @Override
            public void onResponse(Call<XKRepo> call, Response<XKRepo> response) {

            }

            @Override
            public void onFailure(Call<XKRepo> call, Throwable throwable) {

            }
        });
    }

    // 瞟两眼 滚动停止时控制视频播放
    private void setVideoToScrollPlay() {
        // Playback is checked only when scrolling comes to rest, not on every scroll step.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    play();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    // 瞟两眼 滚动播放视频播放控制
    private void play() {
        // On Wi-Fi, the best visible row plays. On other networks nothing starts, and the
        // first-floor player is released only when it is playing or paused and half hidden or
        // clipped.
        if (isWifi) { // true：wifi
            scrollToPlay();
        } else {
            if (JCVideoPlayerManager.getFirstFloor() != null) {
                JCVideoPlayer jcVideoPlayer = JCVideoPlayerManager.getFirstFloor();
                if (jcVideoPlayer != null && isHalfCovered(jcVideoPlayer)) {
                    if (jcVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
                        JCVideoPlayer.releaseAllVideos();
                    } else if (jcVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_PAUSE) {
                        JCVideoPlayer.releaseAllVideos();
                    }
                }
            }
        }
    }

    /**
     * 开启定位视频
     */
    public void scrollToPlay() {
        // Looks only at the first two children. If less than half of child 0 is visible, child 1
        // is the target. For example, a 600 px row with 250 px showing gives 250 < 300, so the
        // next row is chosen.
        View view = mRecyclerView.getChildAt(0);
        if (view != null) {
            Rect rect = new Rect();
            if (view.getGlobalVisibleRect(rect)) {
                int height = rect.height();
                int measuredHeight = view.getMeasuredHeight();
                if (height < measuredHeight / 2) {
                    view = mRecyclerView.getChildAt(1);
                    if (view != null) {
                        playOrReleaseVideoIn(view);
                    }
                } else {
                    // Child 0 is the target here, but a playing video in child 1 that is covered
                    // beyond the two-thirds rule is released first.
                    view = mRecyclerView.getChildAt(1);
                    if (view != null) {
                        JCVideoPlayerStandard jcVideoPlayerStandard = (JCVideoPlayerStandard) view.findViewById(R.id.custom_videoplayer_standard);
                        if (jcVideoPlayerStandard != null && isThirdCovered(jcVideoPlayerStandard) && jcVideoPlayerStandard.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
                            JCVideoPlayer.releaseAllVideos();
                        }
                    }
                    playOrReleaseVideoIn(mRecyclerView.getChildAt(0));
                }
            }
        }
    }

    /**
     * 瞟两眼 滚动播放重新定位小视频
     *
     * @param view
     */
    public void playOrReleaseVideoIn(View view) {
        // A covered player that is playing or buffering is released. A visible one in the normal
        // or paused state is started by clicking its start button.
        if (view != null) {
            JCVideoPlayerStandard jcVideoPlayerStandard = (JCVideoPlayerStandard) view.findViewById(R.id.custom_videoplayer_standard);
            if (jcVideoPlayerStandard != null) {
                int currentStatus = jcVideoPlayerStandard.currentState;
                boolean iscover = isThirdCovered(jcVideoPlayerStandard);
                if (iscover) {
                    if (currentStatus == JCVideoPlayer.CURRENT_STATE_PLAYING || currentStatus == JCVideoPlayer.CURRENT_STATE_PLAYING_BUFFERING_START) {
                        JCVideoPlayer.releaseAllVideos();
                    }
                } else {
                    if (currentStatus == JCVideoPlayer.CURRENT_STATE_NORMAL || currentStatus == JCVideoPlayer.CURRENT_STATE_PAUSE) {
                        jcVideoPlayerStandard.startButton.performClick();
                    }
                }
            } else {
                // When no player is found by ID, this searches the children depth first. The first
                // child tagged "untimely" is treated as the player and ends the search at that
                // level, whether or not any action was taken.
                if (view instanceof ViewGroup) {
                    ViewGroup viewG = (ViewGroup) view;
                    int count = viewG.getChildCount();
                    for (int i = 0; i < count; i++) {
                        View viewC = viewG.getChildAt(i);
                        if ("untimely".equals(viewC.getTag())) {
                            JCVideoPlayerStandard viewJC = (JCVideoPlayerStandard) viewC;
                            int currentStatus = viewJC.currentState;
                            boolean iscover = isThirdCovered(viewJC);
                            if (iscover) {
                                if (currentStatus == JCVideoPlayer.CURRENT_STATE_PLAYING || currentStatus == JCVideoPlayer.CURRENT_STATE_PLAYING_BUFFERING_START) {
                                    JCVideoPlayer.releaseAllVideos();
                                    return;
                                }
                            } else {
                                if (currentStatus == JCVideoPlayer.CURRENT_STATE_NORMAL || currentStatus == JCVideoPlayer.CURRENT_STATE_PAUSE) {
                                    viewJC.startButton.performClick();
                                    return;
                                }
                            }
                            return;
                        } else {
                            playOrReleaseVideoIn(viewC);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true only when the active network is Wi-Fi. With no active network, it returns
     * false.
     */
    private boolean isWifi() {
        //获取当前网络状态
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private void registerBroadrecevicer() {
        // Any earlier receiver is unregistered first, so a repeated onCreateView does not leave
        // two registered.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
        receiver = new IntenterBoradCastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(receiver, filter);
    }

    /**
     * 重新定位的视频的定位算法
     *
     * @param view
     * @return
     */
    public boolean isHalfCovered(View view) {
        // A view that is not visible at all counts as covered. It is also covered when less than
        // half its measured height shows (integer math, so 301 gives 150) or when its width is
        // clipped.
        Rect rect = new Rect();
        boolean cover = view.getGlobalVisibleRect(rect);
        if (cover) {
            int height = rect.height();
            int measuredHeight = view.getMeasuredHeight();
            if (height < measuredHeight / 2) {
                return true;
            } else {
                int width = rect.width();
                if (width < view.getMeasuredWidth()) {
                    return true;
                } else {
                    if (cover) {
                        return false;
                    } else {
                        return true;
                    }
                }
            }
        } else {
            return true;
        }
    }

    /**
     * 瞟两眼滚动播放的定位算法，视频可见高度达到2/3时视为未被遮挡
     *
     * @param view
     * @return
     */
    public boolean isThirdCovered(View view) {
        // A view counts as uncovered only when it is on screen, at least two thirds of its height
        // shows and its full width shows. With integer math, a 600 px player needs 400 px, so 399
        // px counts as covered.
        Rect rect = new Rect();
        boolean cover = view.getGlobalVisibleRect(rect);
        if (cover) {
            int height = rect.height();
            int measuredHeight = view.getMeasuredHeight();
            if (height < measuredHeight * 2 / 3) {
                return true;
            } else {
                int width = rect.width();
                if (width < view.getMeasuredWidth()) {
                    return true;
                } else {
                    if (cover) {
                        return false;
                    } else {
                        return true;
                    }
                }
            }
        } else {
            return true;
        }
    }

}
