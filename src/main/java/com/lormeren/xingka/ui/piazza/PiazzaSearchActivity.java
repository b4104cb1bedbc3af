/*
 * Runs a keyword search screen over four result kinds picked in a spinner: users, photo topics,
 * trackways and videos. Each kind has its own list, adapter and paged Retrofit call. A fresh
 * search comes from the keyboard action or the search button, resets mPage to 1 and goes through
 * submitSearch, which encrypts every parameter and dispatches on mSearchType. Pull-up loading
 * raises mPage and takes the same path with isGetMore set. The single PullListView swaps adapters
 * on each fresh search. Video rows autoplay when scrolling stops, gated by an isWifi flag that a
 * connectivity receiver keeps current until onDestroy unregisters it.
 */
package com.lormeren.xingka.ui.piazza;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.entity.DialogMenuItem;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.NormalListDialog;
import com.orhanobut.logger.Logger;
import com.lormeren.android.ui.widget.nicespinner.NiceSpinner;
import com.lormeren.xingka.R;
import com.lormeren.xingka.api.ApiModule;
import com.lormeren.xingka.api.model.AccountInfo;
import com.lormeren.xingka.api.model.SearchPhotoRepo;
import com.lormeren.xingka.api.model.SearchPhotoTopic;
import com.lormeren.xingka.api.model.SearchTrackway;
import com.lormeren.xingka.api.model.SearchTrackwayRepo;
import com.lormeren.xingka.api.model.SearchUser;
import com.lormeren.xingka.api.model.SearchVideo;
import com.lormeren.xingka.api.model.SearchVideoRepo;
import com.lormeren.xingka.api.model.User;
import com.lormeren.xingka.api.model.VideoTagInfo;
import com.lormeren.xingka.api.model.VideoTagInfoDetial;
import com.lormeren.xingka.api.model.XKRepo;
import com.lormeren.xingka.ui.BaseActivity;
import com.lormeren.xingka.ui.MainActivity;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import com.lormeren.xingka.ui.caption.ScanWorldListDetailActivity;
import com.lormeren.xingka.ui.login.LoginActivity;
import com.lormeren.xingka.ui.mine.UserProfileActivity;
import com.lormeren.xingka.ui.mine.adapter.FriendAdapter;
import com.lormeren.xingka.ui.piazza.adapter.SearchCaptionAdapter;
import com.lormeren.xingka.ui.piazza.adapter.SearchTrackwayAdapter;
import com.lormeren.xingka.ui.piazza.adapter.SearchVideoAdapter;
import com.lormeren.xingka.utils.EmojiParserOpt;
import com.lormeren.xingka.utils.Security;
import com.lormeren.xingka.widget.ClearableEditText;
import com.lormeren.xingka.widget.MoreContentPopWindow;
import com.lormeren.xingka.widget.ProgressHUD;
import com.lormeren.xingka.widget.PullListView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 搜索界面
 */
public class PiazzaSearchActivity extends BaseActivity implements View.OnLongClickListener, View.OnClickListener {
    private String TAG = getClass().getSimpleName();
    /**
     * First page number. Any reply for this page replaces the kind's list instead of appending to
     * it.
     */
    private final int DEFAULT_PAGE = 1;
    @BindView(R.id.et_search_key)
    ClearableEditText mSearchKeyEditText;
    @BindView(R.id.search_spinner)
    NiceSpinner mSearch;
    @BindView(R.id.listview)
    PullListView mListview;
    @BindView(R.id.root_layout)
    LinearLayout rootLayout;
    /**
     * Its label toggles between a cancel and a search caption, matching mType.
     */
    @BindView(R.id.tv_search)
    TextView searchBtn;

    private FriendAdapter mFriendAdapter;
    private SearchCaptionAdapter mCaptionAdapter;
    private SearchTrackwayAdapter mTrackwayAdapter;
    private SearchVideoAdapter mVideoAdapter;
    /**
     * Spinner entries. The picked index becomes mSearchType, so this order must match the cases in
     * submitSearch: 0 users, 1 photo topics, 2 trackways, 3 videos.
     */
    private List<String> mKinds = new ArrayList<>(Arrays.asList("咖友", "图说", "旅拼", "视频"));
    /**
     * Page to request next. onGetMore raises it before a load-more call, and each onFailure lowers
     * it again when isGetMore is set, so a failed page is asked for again on the next pull. Pages
     * hold mPerPage (20) items each.
     */
    private int mPage = DEFAULT_PAGE;
    private int mPerPage = 20;
    /**
     * Index of the selected kind. It also decides whether row clicks open a user and whether
     * scroll autoplay runs (only for 3).
     */
    private int mSearchType = 0;

    /**
     * These four lists are handed to their adapters once in initViews and are only cleared and
     * refilled in place, so each adapter keeps reading the same list object.
     */
    private List<SearchUser> mSearchUserList = new ArrayList<>();
    private List<SearchPhotoTopic> mCaptionList = new ArrayList<>();
    private List<SearchTrackway> mTrackwayList = new ArrayList<>();
    private List<SearchVideo> mVideoList = new ArrayList<>();

    private User mCurrentUser;
    /**
     * String form of the signed-in account; viewUserInfo compares result accounts against it to
     * spot the user's own profile.
     */
    private String mMyAccount;
    private ClipboardManager clipboard;
    public MoreContentPopWindow moreContentPW;

    /**
     * Formatted when page 1 is requested and reused unchanged for later pages of the same search,
     * so one search keeps sending one stamp. User search does not send it.
     */
    private String mTimeStamp;
    /**
     * Parallel to tagIDArraylist: index i of both lists describes the same tag, which findType
     * depends on.
     */
    private ArrayList<String> tagNameArrayList;
    private ArrayList<Integer> tagIDArraylist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_piazza_search);
        ButterKnife.bind(this);

        initViews();
        // 加载本地缓存账户信息
        mCurrentUser = AccountInfo.getInstance().loadAccount();
        // mCurrentUser must be loaded before initLabel, which reads its version for the tag
        // request.
        mMyAccount = String.valueOf(mCurrentUser.getAccount());
        //获取收索标签
        initLabel();
        //判断网络全局变量
        isWifi = isWifi();
        //播放逻辑
        setVideoToScrollPlay();
        // The receiver updates isWifi on network changes. onDestroy unregisters it.
        registerBroadrecevicer();
    }

    private void initLabel() {
        // The lists are created empty before the async call, so the label-click handler and
        // findType can read them before the reply arrives. They stay empty if the call fails or
        // the reply is not a success.
        tagNameArrayList = new ArrayList<>();
        tagIDArraylist = new ArrayList<>();
        // The version string is encrypted with Security.aesEncrypt, like every other request value
        // on this screen.
        Call<VideoTagInfo> call = ApiModule.apiService_1().getTagsList(Security.aesEncrypt(mCurrentUser.version));
        call.enqueue(new Callback<VideoTagInfo>() {
            @Override
            public void onResponse(Call<VideoTagInfo> call, Response<VideoTagInfo> response) {
                VideoTagInfo videoTagInfo = response.body();
                if (videoTagInfo != null && videoTagInfo.isSuccess()) {
                    List<VideoTagInfoDetial> tagInfo = videoTagInfo.getTagInfo();
                    // Appends names and ids pairwise so their indexes stay aligned.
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

    /**
     *  初始化控件
     */
    private void initViews() {
        // set nice spinner
        mSearch.attachDataSource(mKinds);
        mSearch.setBackgroundColor(getResources().getColor(R.color.white));
        // Choosing a kind only changes mSearchType and hides the list. Results of the new kind
        // appear after the next fresh search makes the list visible again, so old rows are not
        // shown under the new kind.
        mSearch.addOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Leaving the video kind releases any player so playback does not continue behind
                // another kind's results.
                if (mSearchType == 3 && i != 3) {
                    JCVideoPlayer.releaseAllVideos();
                }
                mListview.setVisibility(View.INVISIBLE);
                mSearchType = i;
            }
        });

        // 上拉加载更多
        mListview.setOnGetMoreListener(new PullListView.OnGetMoreListener() {
            @Override
            public void onGetMore() {
                // Advances the page before requesting it, then searches the same trimmed text with
                // isGetMore true so results append. For example, after page 1 a pull asks for page
                // 2; if that call fails, onFailure puts mPage back to 1.
                mPage ++;
                String searchKey = mSearchKeyEditText.getText().toString().trim();
                submitSearch(searchKey, true);
            }
        });

        // 设置search adapter
        mFriendAdapter = new FriendAdapter(mContext, mSearchUserList);
        // These three adapters get this activity as both long-click and click listener, so their
        // row views report to onLongClick and onClick below.
        mCaptionAdapter = new SearchCaptionAdapter(this, mCaptionList, this, this);
        mTrackwayAdapter = new SearchTrackwayAdapter(this, mTrackwayList, this, this);
        mVideoAdapter = new SearchVideoAdapter(this, mVideoList, this, this);
        mVideoAdapter.setOnItemClickListener(new SearchVideoAdapter.OnItemClickListener() {
            @Override
            public void onItemLabelTextClick(View v, SearchVideo searchVideo) {
                // The clicked label's tag text names a tag. findType maps it to its id (0 when
                // absent), and both full tag lists go to the detail screen. With no tags loaded,
                // or no tag on the view, only an info message appears.
                Object tag = v.getTag();
                if(tagNameArrayList.size() > 0 && tag != null){
                    String selectLabelName = tag.toString();
                    ScanWorldListDetailActivity.launch(PiazzaSearchActivity.this,selectLabelName,findType(selectLabelName) ,tagNameArrayList,tagIDArraylist);
                }else {
                    ProgressHUD.showInfoMessage(mContext, "暂无数据!");
                }
            }
        });

        // 添加监听 键盘搜索按钮监听
        mSearchKeyEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
                // Searches on the IME search action with no key event, or on any key event whose
                // key is Enter. Other action ids with a null event, and non-Enter keys, return
                // false so the editor handles them.
                if (keyCode == EditorInfo.IME_ACTION_SEARCH || event != null) {
                    if (event == null || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        doSearch();
                        return true;
                    }
                }
                return false;
            }
        });

        //设置query文本监听
        mSearchKeyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text makes the button a cancel (mType false, so search() closes the
                // screen); any text makes it a search. Whitespace-only text counts as text here,
                // but doSearch trims and rejects it.
                String content = s.toString();
                if (TextUtils.isEmpty(content)) {
                    mType = false;
                    searchBtn.setText("取消");
                } else {
                    mType = true;
                    searchBtn.setText("搜索");
                }
            }
        });

        // 设置listview item listener
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only user results open on a row click; the other kinds react through views
                // inside their rows. Positions are offset by one against mSearchUserList, so row 1
                // opens element 0.
                switch (mSearchType) {
                    case 0:
                        viewUserInfo(String.valueOf(mSearchUserList.get(i - 1).getAccount()), mSearchUserList.get(i - 1).isAdmin());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 设置更多信息
     */
    public void initMoreDialog() {
        // Built lazily on the first more-content click. Dismissal restores the full window alpha
        // that onClick dimmed to 0.6.
        moreContentPW = new MoreContentPopWindow(mContext);
        moreContentPW.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0F);
            }
        });
    }

    private int findType(String selectLabelName) {
        // Linear scan by name that returns the id at the same index, or 0 when no name matches.
        // For example, with names [a, b] and ids [7, 9], "b" gives 9 and "c" gives 0.
        for (int i = 0; i < tagNameArrayList.size(); i++) {
            if(selectLabelName.equals(tagNameArrayList.get(i))){
                return tagIDArraylist.get(i);
            }
        }
        return 0;
    }

    /**
     * True while the search box holds text; decides whether the button searches or closes the
     * screen.
     */
    private boolean mType = false;

    /**
     * After a search the button reverts to cancel even though the text stays, so a second tap
     * closes the screen unless the text is edited first. Closing releases any video before finish.
     */
    @OnClick(R.id.tv_search)
    public void search(){
        if(mType){
            doSearch();
            mType = false;
            searchBtn.setText("取消");
        }else {
            JCVideoPlayer.releaseAllVideos();
            finish();
        }
    }

    /**
     * 执行搜索
     */
    private void doSearch() {
        // Stops playback before new results replace the video rows.
        if (mSearchType == 3) {
            JCVideoPlayer.releaseAllVideos();
        }
        String searchKey = mSearchKeyEditText.getText().toString().trim();
        // Empty or whitespace-only input shows a prompt and sends nothing. Otherwise the page
        // resets to 1, the request is sent as a fresh search and the keyboard is hidden.
        if (TextUtils.isEmpty(searchKey)) {
            ProgressHUD.showInfoMessage(mContext, "请输入搜索关键词");
        } else {
            mPage = DEFAULT_PAGE;
            submitSearch(searchKey, false);
            hideSoftInput(mSearch.getWindowToken());
        }
    }
    /**
     * 执行搜索
     */
    private void submitSearch(String searchKey, boolean isGetMore) {
        // When the inherited currentUser is null, the login screen opens and no request is sent.
        if (currentUser == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            // All request values, including page and page size, travel as strings encrypted by
            // Security.aesEncrypt.
            String account = Security.aesEncrypt(String.valueOf(currentUser.getAccount()));
            String searchStr = Security.aesEncrypt(searchKey);
            String page = Security.aesEncrypt(String.valueOf(mPage));
            String perPage = Security.aesEncrypt(String.valueOf(mPerPage));

            // Takes the stamp only for page 1, so pages 2, 3 and on of the same search resend the
            // page-1 stamp.
            if (mPage == 1) {
                mTimeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            }
            String sTimeStamp = Security.aesEncrypt(mTimeStamp);

            // A fresh search shows a blocking loading message; load-more relies on the list footer
            // instead.
            if (!isGetMore) {
                ProgressHUD.showLoadingMessage(mContext, "正在努力搜索...", false);
            }

            // The user search takes no time stamp; the other three kinds pass sTimeStamp.
            switch (mSearchType) {
                case 0:
                    searchUser(account, searchStr, page, perPage, isGetMore);
                    break;
                case 1:
                    searchPhotoTopic(account, searchStr, sTimeStamp, page, perPage, isGetMore);
                    break;
                case 2:
                    searchTrackway(account, searchStr, sTimeStamp, page, perPage, isGetMore);
                    break;
                case 3:
                    searchVideo(account, searchStr, sTimeStamp, page, perPage, isGetMore);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 搜索视频
     */
    private void searchVideo(String account, String searchKey, String sTimeStamp, String page, String perPage
            , final boolean isGetMore) {
        // Requests one page of video results. The reply handling below is the same for all four
        // kinds, except that only this one releases players afterwards.
        Call<SearchVideoRepo> call = ApiModule.apiService_1().returnSearchVideo(account, searchKey, sTimeStamp, page, perPage);
        call.enqueue(new Callback<SearchVideoRepo>() {
            @Override
            public void onResponse(Call<SearchVideoRepo> call, Response<SearchVideoRepo> response) {
                SearchVideoRepo xkRepo = response.body();
                // A missing body is passed to onFailure with an HttpException built from the
                // response, so error display and page rollback happen in one place.
                if (xkRepo == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Load-more always ends the footer's loading state. For a fresh search, a null
                // result list marks the list as having no further pages.
                if (isGetMore) {
                    mListview.getMoreComplete();
                } else {
                    if (xkRepo.getSearchVideoList() != null) {
                        mListview.getMoreComplete();
                    } else {
                        mListview.initNoMore();
                    }
                }
                // On success, page 1 replaces the list and later pages append. An unsuccessful
                // reply clears the list and shows a message only for a fresh search; on load-more
                // the rows already shown stay.
                if (xkRepo.isSuccess()) {
                    if (mPage == DEFAULT_PAGE) {
                        mVideoList.clear();
                    }
                    mVideoList.addAll(xkRepo.getSearchVideoList());
                    ProgressHUD.dismiss();
                } else {
                    if (!isGetMore) {
                        ProgressHUD.showInfoMessage(mContext, "对不起,没有搜索到相关视频");
                        mVideoList.clear();
                        mListview.initNoMore();
                    }
                }
                // Only a fresh search installs this kind's adapter on the shared list, replacing
                // whatever kind was shown, and makes the list visible.
                if (!isGetMore) {
                    mListview.setAdapter(mVideoAdapter);
                    mListview.setVisibility(View.VISIBLE);
                }
                mVideoAdapter.notifyDataSetChanged();
                // Players are released after the data change, so rebound rows start stopped;
                // autoplay resumes at the next idle scroll.
                JCVideoPlayer.releaseAllVideos();
            }

            @Override
            public void onFailure(Call<SearchVideoRepo> call, Throwable t) {
                // Shows a network error. For load-more it undoes onGetMore's page increment and
                // ends the footer, so the next pull asks for the same page. A fresh search keeps
                // mPage at 1.
                ProgressHUD.showErrorMessage(mContext, getString(R.string.common_network_error));
                if (isGetMore) {
                    mPage--;
                    mListview.getMoreComplete();
                }
            }
        });
    }

    /**
     * 搜索旅拼
     */
    private void searchTrackway(String account, String searchKey, String sTimeStamp, String page, String perPage
            , final boolean isGetMore) {
        // Same reply flow as the video search, for trackways. The repo's result list is read
        // through getSearchPhotoList, both for the null check and for the data.
        Call<SearchTrackwayRepo> call = ApiModule.apiService_1().returnSearchTrackway(account, searchKey, sTimeStamp, page, perPage);
        call.enqueue(new Callback<SearchTrackwayRepo>() {
            @Override
            public void onResponse(Call<SearchTrackwayRepo> call, Response<SearchTrackwayRepo> response) {
                SearchTrackwayRepo xkRepo = response.body();
                if (xkRepo == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (isGetMore) {
                    mListview.getMoreComplete();
                } else {
                    if (xkRepo.getSearchPhotoList() != null) {
                        mListview.getMoreComplete();
                    } else {
                        mListview.initNoMore();
                    }
                }
                if (xkRepo.isSuccess()) {
                    if (mPage == DEFAULT_PAGE) {
                        mTrackwayList.clear();
                    }
                    mTrackwayList.addAll(xkRepo.getSearchPhotoList());
                    ProgressHUD.dismiss();
                } else {
                    if (!isGetMore) {
                        ProgressHUD.showInfoMessage(mContext, "对不起,没有搜索到相关旅拼");
                        mTrackwayList.clear();
                        mListview.initNoMore();
                    }
                }
                if (!isGetMore) {
                    mListview.setAdapter(mTrackwayAdapter);
                    mListview.setVisibility(View.VISIBLE);
                }
                // No player release here; only the video results hold players.
                mTrackwayAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<SearchTrackwayRepo> call, Throwable t) {
                ProgressHUD.showErrorMessage(mContext, getString(R.string.common_network_error));
                if (isGetMore) {
                    mPage--;
                    mListview.getMoreComplete();
                }
            }
        });
    }

    /**
     * 搜索图说
     */
    private void searchPhotoTopic(String account, String searchKey, String sTimeStamp, String page, String perPage
            , final boolean isGetMore) {
        // Same reply flow for photo topics, filling mCaptionList and installing mCaptionAdapter on
        // a fresh search.
        Call<SearchPhotoRepo> call = ApiModule.apiService_1().returnSearchPhoto(account, searchKey, sTimeStamp, page, perPage);
        call.enqueue(new Callback<SearchPhotoRepo>() {
            @Override
            public void onResponse(Call<SearchPhotoRepo> call, Response<SearchPhotoRepo> response) {
                SearchPhotoRepo xkRepo = response.body();
                if (xkRepo == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (isGetMore) {
                    mListview.getMoreComplete();
                } else {
                    if (xkRepo.getSearchPhotoList() != null) {
                        mListview.getMoreComplete();
                    } else {
                        mListview.initNoMore();
                    }
                }
                if (xkRepo.isSuccess()) {
                    if (mPage == DEFAULT_PAGE) {
                        mCaptionList.clear();
                    }
                    mCaptionList.addAll(xkRepo.getSearchPhotoList());
                    ProgressHUD.dismiss();
                } else {
                    if (!isGetMore) {
                        ProgressHUD.showInfoMessage(mContext, "对不起,没有搜索到相关图说");
                        mCaptionList.clear();
                        mListview.initNoMore();
                    }
                }
                if (!isGetMore) {
                    mListview.setAdapter(mCaptionAdapter);
                    mListview.setVisibility(View.VISIBLE);
                }
                mCaptionAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<SearchPhotoRepo> call, Throwable t) {
                ProgressHUD.showErrorMessage(mContext, getString(R.string.common_network_error));
                if (isGetMore) {
                    mPage--;
                    mListview.getMoreComplete();
                }
            }
        });
    }

    /**
     * 搜索用户
     */
    private void searchUser(String account, String searchKey, String page, String perPage, final boolean isGetMore) {
        // Same reply flow for users, but the request carries no time stamp; results fill
        // mSearchUserList behind mFriendAdapter.
        Call<XKRepo> call = ApiModule.apiService_1().returnSearchUser(account, searchKey, page, perPage);
        call.enqueue(new Callback<XKRepo>() {
            @Override
            public void onResponse(Call<XKRepo> call, Response<XKRepo> response) {
                XKRepo xkRepo = response.body();
                if (xkRepo == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (isGetMore) {
                    mListview.getMoreComplete();
                } else {
                    if (xkRepo.getSearchUserList() != null) {
                        mListview.getMoreComplete();
                    } else {
                        mListview.initNoMore();
                    }
                }
                if (xkRepo.isSuccess()) {
                    if (mPage == DEFAULT_PAGE) {
                        mSearchUserList.clear();
                    }
                    mSearchUserList.addAll(xkRepo.getSearchUserList());
                    ProgressHUD.dismiss();
                } else {
                    if (!isGetMore) {
                        ProgressHUD.showInfoMessage(mContext, "对不起,没有搜索到相关用户");
                        mSearchUserList.clear();
                        mListview.initNoMore();
                    }
                }
                if (!isGetMore) {
                    mListview.setAdapter(mFriendAdapter);
                    mListview.setVisibility(View.VISIBLE);
                }
                mFriendAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<XKRepo> call, Throwable t) {
                ProgressHUD.showErrorMessage(mContext, getString(R.string.common_network_error));
                if (isGetMore) {
                    mPage--;
                    mListview.getMoreComplete();
                }
            }
        });
    }

    /**
     * 弹出复制对话框
     */
    private void normalListDialogNoTitle(final String content, final View v) {
        // One-item menu: position 0 copies the long-pressed text, and the dialog closes after any
        // item is picked.
        final ArrayList<DialogMenuItem> testItems = new ArrayList<>();
        testItems.add(new DialogMenuItem("复制", R.mipmap.ic_winstyle_copy));
        final NormalListDialog dialog = new NormalListDialog(mContext, testItems);
        dialog.isTitleShow(false)//
                .itemPressColor(Color.parseColor("#85D3EF"))//
                .itemTextColor(Color.parseColor("#303030"))//
                .itemTextSize(15)//
                .cornerRadius(2)//
                .widthScale(0.75f)//
                .show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        copyFromComment(content);
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * 复制内容
     */
    private void copyFromComment(String content) {
        // The clipboard service is fetched on first use and cached in the field.
        if (clipboard == null) {
            clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        }
        // Places the text on the primary clip as plain text with the label "simple text".
        ClipData clip = ClipData.newPlainText("simple text", content);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * 向服务端添加阅读记录
     */
    private void addReadingRecord(String tGuid, String author) {
        // Reports to the server that a trackway's full content was opened. Both values are
        // encrypted like search parameters, and the outcome is only logged.
        String sTGuid = Security.aesEncrypt(tGuid);
        String sAuthor = Security.aesEncrypt(author);
        Call<XKRepo> call = ApiModule.apiService_1().travelTogetherReadAdd(sTGuid, sAuthor);
        call.enqueue(new Callback<XKRepo>() {
            @Override
            public void onResponse(Call<XKRepo> call, Response<XKRepo> response) {
                XKRepo xkRepo = response.body();
                if (xkRepo.isSuccess()) {
                    Logger.d("阅读记录添加成功!");
                } else {
                    Logger.d("阅读记录添加失败!");
                }
            }

            @Override
            public void onFailure(Call<XKRepo> call, Throwable t) {

            }
        });
    }

    /**
     * 背景半透明
     */
    public void backgroundAlpha(float bgAlpha) {
        // Dims or restores the whole window through its alpha: onClick sets 0.6 before showing the
        // popup, and the popup's dismiss listener sets 1.0.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public boolean onLongClick(View v) {
        // Long presses on title, content and description text views open the copy menu. The method
        // returns true for every view, so the long press is consumed even when nothing happens.
        switch (v.getId()) {
            case R.id.tv_title:
            case R.id.tv_content:
            case R.id.describe_content:
                String content = (String) ((TextView) v).getText();
                normalListDialogNoTitle(content, v);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Avatar views carry their row's item as the tag, and account and official flag are
            // read per item type. Videos use isAdmin as the official flag. Any other tag leaves
            // account null and the flag false.
            case R.id.sdv_avatar:
                Object tag = v.getTag();
                String account = null;
                boolean isOffical = false;
                if (tag instanceof SearchTrackway) {
                    account = String.valueOf(((SearchTrackway) tag).getAccount());
                    isOffical = ((SearchTrackway) tag).isOffical();
                } else if (tag instanceof SearchPhotoTopic) {
                    account = String.valueOf(((SearchPhotoTopic) tag).getAccount());
                    isOffical = ((SearchPhotoTopic) tag).isOffical();
                } else if (tag instanceof SearchVideo) {
                    account = String.valueOf(((SearchVideo) tag).getAccount());
                    isOffical = ((SearchVideo) tag).isAdmin();
                }
                viewUserInfo(account, isOffical);
                break;
            case R.id.btn_content_more:
                // The more button's tag is read as a SearchTrackway. Opening it records a read,
                // fills the popup with the title and emoji-converted content, dims the window,
                // then shows the popup at the bottom of rootLayout.
                SearchTrackway searchTrackway = (SearchTrackway) v.getTag();
                addReadingRecord(searchTrackway.gettGuid(), String.valueOf(searchTrackway.getAccount()));
                if (moreContentPW == null) {
                    initMoreDialog();
                }
                moreContentPW.setTitle(searchTrackway.getTitle());
                moreContentPW.setContent(EmojiParserOpt.parseToUnicode(searchTrackway.getContent()));
                backgroundAlpha(0.6F);
                moreContentPW.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * 查看用户信息
     */
    private void viewUserInfo(String account, boolean isOffical) {
        // Picking the user's own account goes to the main screen's mine page, unless that tab is
        // already current. Any other account opens its profile, with 1 as the last argument for
        // official or admin accounts and 0 otherwise.
        if (TextUtils.equals(mMyAccount, account)) {
            if (MainActivity.currentTabIndex != MainActivity.TAB_MINE) {
                MainActivity.launch(mContext, MainActivity.PAGE_MINE);
            }
        } else {
            if (isOffical) {
                UserProfileActivity.launch(mContext, account, 2, 1);
            } else {
                UserProfileActivity.launch(mContext, account, 2, 0);
            }
        }
    }

    /**
     * 判断是否为wifi连接
     */
    private boolean isWifi() {
        // Checks only the active network; having none counts as not Wi-Fi.
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    private void setVideoToScrollPlay() {
        // Autoplay checks run only for the video kind and only when scrolling settles to idle, not
        // on every scroll frame.
        mListview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mSearchType == 3) {
                    if (scrollState == SCROLL_STATE_IDLE) {
                        play();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * 按网络类型处理滚动停止后的视频播放
     */
    private void play() {
        // On Wi-Fi the best visible row may autoplay. Otherwise nothing is started, and the
        // current player is released, whether playing or paused, once less than half its height or
        // any part of its width is visible.
        if (isWifi) {
            scrollToPlay();
        } else {
            if (JCVideoPlayerManager.getFirstFloor() != null) {
                JCVideoPlayer firstFloor = JCVideoPlayerManager.getFirstFloor();
                if (firstFloor != null) {
                    if (isHalfCovered(firstFloor)) {
                        if (firstFloor.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
                            JCVideoPlayer.releaseAllVideos();
                        } else if (firstFloor.currentState == JCVideoPlayer.CURRENT_STATE_PAUSE) {
                            JCVideoPlayer.releaseAllVideos();
                        }
                    }
                }
            }
        }
    }

    // 自动播放逻辑
    public void scrollToPlay() {
        // getChildAt counts on-screen child views, so index 0 is the topmost visible row. If under
        // half of that row's height shows, the second row gets the play-or-release check. For
        // example, a 600-pixel row showing 250 pixels hands over, since 250 < 300. Otherwise a
        // playing video in the second row is released when under two thirds of it shows, and the
        // top row gets the check.
        View childAt = mListview.getChildAt(0);
        if (childAt != null) {
            Rect rect = new Rect();
            boolean globalVisibleRect = childAt.getGlobalVisibleRect(rect);
            if (globalVisibleRect) {
                if (rect.height() < (childAt.getMeasuredHeight() / 2)) {
                    childAt = mListview.getChildAt(1);
                    if (childAt != null) {
                        playOrReleaseVideoIn(childAt);
                    }
                } else {
                    // stop playing
                    childAt = mListview.getChildAt(1);
                    if (childAt != null) {
                        JCVideoPlayerStandard videoView = (JCVideoPlayerStandard) childAt.findViewById(R.id.custom_videoplayer_standard);
                        if (videoView != null) {
                            if (isThirdCovered(videoView) && videoView.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
                                JCVideoPlayer.releaseAllVideos();
                            }
                        }
                    }
                    childAt = mListview.getChildAt(0);
                    playOrReleaseVideoIn(childAt);
                }
            }
        }
    }

    // 查找videoview
    public void playOrReleaseVideoIn(View
                                      itemView) {
        // Finds the row's player: a view with the standard player id is used directly. If there is
        // none, the children are scanned; the first child tagged "untimely" is treated as the
        // player and ends the scan, and other children are searched recursively. A covered player
        // that is playing or buffering is released; an uncovered player that is idle or paused is
        // started by clicking its start button.
        if (itemView != null) {
            JCVideoPlayerStandard videoView = (JCVideoPlayerStandard) itemView.findViewById(R.id.custom_videoplayer_standard);
            if (videoView != null) {
                int state = videoView.currentState;
                boolean cover = isThirdCovered(videoView);
                if (cover) {
                    if (state == JCVideoPlayer.CURRENT_STATE_PLAYING || state == JCVideoPlayer.CURRENT_STATE_PLAYING_BUFFERING_START) {
                        JCVideoPlayer.releaseAllVideos();
                    }
                } else {
                    if (state == JCVideoPlayer.CURRENT_STATE_NORMAL || state == JCVideoPlayer.CURRENT_STATE_PAUSE) {
                        videoView.startButton.performClick();
                    }
                }
            } else if (itemView instanceof ViewGroup) {
                ViewGroup viewG = (ViewGroup) itemView;
                int count = viewG.getChildCount();
                for (int i = 0; i < count; i++) {
                    View viewC = viewG.getChildAt(i);
                    if ("untimely".equals(viewC.getTag())) {
                        JCVideoPlayerStandard viewJC = (JCVideoPlayerStandard) viewC;
                        int state = viewJC.currentState;
                        boolean cover = isThirdCovered(viewJC);
                        if (cover) {
                            if (state == JCVideoPlayer.CURRENT_STATE_PLAYING || state == JCVideoPlayer.CURRENT_STATE_PLAYING_BUFFERING_START) {
                                JCVideoPlayer.releaseAllVideos();
                            }
                            break;
                        } else {
                            if (state == JCVideoPlayer.CURRENT_STATE_NORMAL || state == JCVideoPlayer.CURRENT_STATE_PAUSE) {
                                viewJC.startButton.performClick();
                            }
                            break;
                        }
                    } else {
                        playOrReleaseVideoIn(viewC);
                    }
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here stops playback whenever the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JCVideoPlayer.releaseAllVideos();
        // The field is nulled after unregistering so a later call does not unregister the same
        // receiver again.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Refreshes isWifi on connectivity broadcasts: mobile and ethernet set false, and Wi-Fi sets
     * true. No active or unavailable network, or any other type, leaves the previous value in
     * place.
     */
    public class IntenterBoradCastReceiver extends BroadcastReceiver {
        private ConnectivityManager mConnectivityManager;
        private NetworkInfo netInfo;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // Uses the enclosing activity's getSystemService, not the context passed to
                // onReceive.
                mConnectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                netInfo = mConnectivityManager.getActiveNetworkInfo();
                if (netInfo != null && netInfo.isAvailable()) {
                    if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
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

    private IntenterBoradCastReceiver receiver;
    /**
     * Read by play(); set once in onCreate and then by the receiver.
     */
    private boolean isWifi = false;

    // 监听网络变化以更新wifi状态
    private void registerBroadrecevicer() {
        // Listens only for connectivity change broadcasts.
        receiver = new PiazzaSearchActivity.IntenterBoradCastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, filter);
    }

    /**
     * True when the view is off screen, shows less than half its measured height, or has any width
     * clipped. With integer division, a 400-pixel player showing 199 pixels is covered (199 <
     * 200), and one showing 200 is not.
     */
    public boolean isHalfCovered(View view) {
        Rect rect = new Rect();
        boolean cover = view.getGlobalVisibleRect(rect);
        if (!cover || rect.height() < (view.getMeasuredHeight() / 2) || rect.width() < (view.getMeasuredWidth()) || !cover) {

            return true;
        }
        return false;

    }

    /**
     * Same test with two thirds of the height. A 300-pixel player needs at least (300*2)/3 = 200
     * visible pixels, plus its full width, to count as uncovered.
     */
    public boolean isThirdCovered(View view) {
        Rect rect = new Rect();
        boolean cover = view.getGlobalVisibleRect(rect);
        if (!cover || rect.height() < ((view.getMeasuredHeight() * 2) / 3) || rect.width() < (view.getMeasuredWidth()) || !cover) {

            return true;
        }
        return false;

    }
}
