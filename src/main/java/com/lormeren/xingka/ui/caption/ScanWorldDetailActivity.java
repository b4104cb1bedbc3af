/*
 * Shows one video post with its player, author header, tags, praise avatars and a paged comment
 * list, and lets the signed-in user comment, reply, praise, collect and share. Startup runs from
 * onCreate into initData. When the intent carries a VideoInfo, initData fills the fields, builds
 * the controls, header and list, loads page 1 of comments, logs a view and starts the player.
 * Otherwise it asks the server for the post by guid and author. Every request encrypts each
 * argument with Security.aesEncrypt, and praise, collect and new top-level comments change
 * mainMessageBean only after a successful reply, then post it on the EventBus. Opening the comment
 * box goes through prepareAddComment, which tags the edit text with its target and, after a delay,
 * pops the keyboard and may scroll the chosen row above it; touches outside the box close it
 * again.
 */
package com.lormeren.xingka.ui.caption;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.logger.Logger;
import com.lormeren.android.ui.widget.ParallaxPullListView;
import com.lormeren.iconicfontengine.widget.IconicFontTextView;
import com.lormeren.xingka.Global;
import com.lormeren.xingka.R;
import com.lormeren.xingka.api.ApiModule;
import com.lormeren.xingka.api.model.AccountInfo;
import com.lormeren.xingka.api.model.CommentItem;
import com.lormeren.xingka.api.model.CommentRepo;
import com.lormeren.xingka.api.model.PraiseItem;
import com.lormeren.xingka.api.model.User;
import com.lormeren.xingka.api.model.VideoInfo;
import com.lormeren.xingka.api.model.XKRepo;
import com.lormeren.xingka.ui.MainActivity;
import com.lormeren.xingka.ui.caption.adapter.CommentListForScanAdapter;
import com.lormeren.xingka.ui.common.UmengActivity;
import com.lormeren.xingka.ui.login.LoginActivity;
import com.lormeren.xingka.ui.mine.UserProfileActivity;
import com.lormeren.xingka.utils.AppUtility;
import com.lormeren.xingka.utils.EmojiParserOpt;
import com.lormeren.xingka.utils.QiniuHelper;
import com.lormeren.xingka.utils.Security;
import com.lormeren.xingka.widget.ExpandableTextViewXK;
import com.lormeren.xingka.widget.ProgressHUD;
import com.lormeren.xingka.widget.goodview.GoodView;
import com.vdurmont.emoji.EmojiParser;

import de.greenrobot.event.EventBus;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import hani.momanii.supernova_emoji_library.Actions.EmojIconActions;
import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Implements the comment adapter's click listener, so reply taps inside list rows come back to
 * onItemReplyClick and onItemReplyToClick with positions counted in mCommentItemList.
 */
public class ScanWorldDetailActivity extends UmengActivity implements CommentListForScanAdapter.OnItemClickListener {
    /**
     * Intent extra keys read in initData; KEY_ADVANCE and KEY_TAG carry a playback position that
     * initVideoPlayer applies only when the tag equals this video's playback URL.
     */
    public static final String KEY_ADVANCE = "ADVANCE";
    public static final String KEY_TAG = "KEY_TAG";
    public static final String KEY_V_GUID = "KEY_VGUID";
    public static final String KEY_AUTHOR_ACCOUNT = "KEY_AUTHOR";
    /**
     * Message code handled by mHandler to pop the soft keyboard after prepareAddComment's 200 ms
     * delay.
     */
    private final int HANDLE_POP_SOFT_BOARD = 233;
    public Context mContext;
    protected LayoutInflater mInflater;
    protected User currentUser;
    @BindView(R.id.container)
    FrameLayout mContainer;
    @BindView(R.id.emojicon_edit_text)
    EmojiconEditText mCommentEditText;
    VideoInfo mainMessageBean;
    @BindView(R.id.emoji_btn)
    ImageView mEmojiButton;
    @BindView(R.id.comment_listiview)
    ParallaxPullListView mCommentListView;
    @BindView(R.id.comment_view)
    LinearLayout mCommentLayout;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    EmojIconActions mEmojIconActions;
    @BindView(R.id.videoplayer_detail)
    JCVideoPlayerStandard videoPlayer;
    @BindView(R.id.tv_comment_count)
    TextView mCommentCountTextView;
    LinearLayout mLabel;
    @BindView(R.id.ifb_praise)
    IconicFontTextView mPraiseButton;
    @BindView(R.id.ifb_collect)
    IconicFontTextView mCollectButton;
    @BindView(R.id.bottom_layout)
    LinearLayout mBottomLayout;
    @BindView(R.id.submit_btn)
    ImageView mSubmitButton;

    private GoodView mGoodView;

    private String thumbnailUrl;
    private String url;
    private View mContentHeaderView;
    private View mCommentHeaderView;
    private SimpleDraweeView mAvatarView;
    private TextView mNameTextView;
    private TextView mDatetimeTextView;
    private IconicFontTextView addFollowButton;
    private LinearLayout mPraiseLayout;
    private LinearLayout mPraiseUsersLayout;
    private ImageView mSignImageView;
    private ExpandableTextViewXK expandableTextViewXK;
    private TextView tvTitle;
    private TextView tvContent;
    private View mCommentFooterView;
    private CommentListForScanAdapter mCommentAdapter;
    private CommentItem mCommentItem;
    private String mVGuid;
    private String mAuthor;
    private String mTag;
    private int mAdvance;
    /**
     * Comment rows handed to the adapter; initTheData may replace it with the bean's own list, and
     * later loads clear and refill it in place before notifyDataSetChanged.
     */
    private List<CommentItem> mCommentItemList = new ArrayList<CommentItem>();
    /**
     * Index in mCommentItemList of the top-level comment that receives a reply; set by the reply
     * click handlers and possibly updated in sendComment before the request.
     */
    private int replyPosition = 0;
    /**
     * Equals 1 when the intent asks for the comment box to open at start; prepareAddComment resets
     * it to 0 so the request is applied once.
     */
    private int mPopComment = 0;
    /**
     * Row of the comment to reply to on open, or -1 when absent, in which case row 0 is used.
     */
    private int mCommentPosition;
    /**
     * Height of the last measured row; kept from the previous call when the target row is not
     * currently laid out.
     */
    private int mSelectCircleItemH;
    /**
     * Paging state: mPage is 1-based, mMaxPage is derived from the server's record count, mPerPage
     * is the page size sent with every comment request.
     */
    private int mPage = 1;
    private int mMaxPage = 0;
    private int mPerPage = 20;
    private String mAccount;
    /**
     * Total comments as last reported by the server, incremented locally after a top-level comment
     * is sent.
     */
    private int mCommentCount = 0;
    private ClipboardManager clipboard;
    /**
     * Fixed keyboard height estimate in pixels; measure subtracts it instead of reading the real
     * keyboard height.
     */
    int softkeyboardHeight = 550;
    /**
     * Comment input bar height (44dp) and screen and status bar heights in pixels, captured once
     * when the activity object is built and used by measure.
     */
    int inputBoxHeight = AppUtility.dip2px(44);
    int screenHeight = AppUtility.getScreenHeightWithStatusBar();
    int statusBarH = AppUtility.getStatusBarHeight();

    /**
     * Opens the screen with only a guid and author, so initData takes the path that fetches the
     * video details from the server.
     */
    public static void launch(Activity from, String vGuid, String author) {
        Intent intent = new Intent(from, ScanWorldDetailActivity.class);
        intent.putExtra(KEY_V_GUID, vGuid);
        intent.putExtra(KEY_AUTHOR_ACCOUNT, author);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_world_detail);
        ButterKnife.bind(this);
        // initData reads the views bound above, so it must run after ButterKnife.bind.
        initData();
    }

    /**
     * Reads the current account and the intent extras, then picks one of two startup paths: build
     * everything at once from a passed VideoInfo, or fetch it by guid and author.
     */
    private void initData() {
        mContext = this;
        mInflater = getLayoutInflater();
        currentUser = AccountInfo.getInstance().loadAccount();
        mAccount = String.valueOf(currentUser.getAccount());

        // -1 means no resume position was passed.
        mAdvance = getIntent().getIntExtra(KEY_ADVANCE, -1);
        mTag = getIntent().getStringExtra(KEY_TAG);
        mVGuid = getIntent().getStringExtra(KEY_V_GUID);
        mAuthor = getIntent().getStringExtra(KEY_AUTHOR_ACCOUNT);
        mainMessageBean = getIntent().getParcelableExtra("VIDEO_ITEM");
        // CLICK_TYPE 1 asks to open the comment box at start; only then is a target comment read.
        mPopComment = getIntent().getIntExtra("CLICK_TYPE", 0);
        if (mPopComment == 1) {
            mCommentItem = getIntent().getParcelableExtra("COMMENT_ITEM");
        }
        mCommentPosition = getIntent().getIntExtra("COMMENT_POSITION", -1);
        mGoodView = new GoodView(this);
        // Order matters: initTheData sets the URLs, guid, author and list used by the other steps;
        // the content header is attached before initCommentView sets the adapter; the comment load
        // then needs mCommentHeaderView and mCommentAdapter.
        if (mainMessageBean != null) {
            initTheData();
            initCommonView();
            initContentView();
            initCommentView();
            loadCommentData();
            addReadingRecord(mVGuid, mAuthor);
            initVideoPlayer();
        } else if (!TextUtils.isEmpty(mVGuid) && !TextUtils.isEmpty(mAuthor)) {
            getVideoInfo(mVGuid, mAuthor);
        }

    }

    /**
     * Copies ids and the preloaded comment list from mainMessageBean and builds the playback and
     * thumbnail addresses from its video guid.
     */
    final void initTheData() {
        // A null comment list on the bean leaves the empty list created with the field in place.
        if (mainMessageBean.getCommentMessage() != null)
            mCommentItemList = mainMessageBean.getCommentMessage();
        mVGuid = mainMessageBean.getV_Guid();
        mAuthor = String.valueOf(mainMessageBean.getAccount());
        url = "http://video.media.example/" + mainMessageBean.getVideoGuid();
        thumbnailUrl = String.format("http://video.media.example/%s?vframe/jpg/offset/1/w/1024", mainMessageBean.getVideoGuid());
    }

    /**
     * Sets up the player with the built URL, optional resume position and thumbnail, and starts
     * playback at once only on Wi-Fi.
     */
    final void initVideoPlayer() {
        videoPlayer.setUp(url, JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
        // The resume position applies only when the caller's tag names this same URL, so a
        // position from another video is ignored.
        if (!TextUtils.isEmpty(mTag) && TextUtils.equals(mTag, url) && mAdvance != -1)
            videoPlayer.seekToInAdvance = mAdvance;
        Glide.with(mContext).load(thumbnailUrl).into(videoPlayer.thumbImageView);

        // Auto-start happens only from the idle state and only when isWifi reports an active Wi-Fi
        // network; otherwise the user presses play.
        if (videoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_NORMAL) {
            if (isWifi()) {
                videoPlayer.startButton.performClick();
            }
        }

    }

    /**
     * Wires pull-to-refresh, the emoji keyboard toggle and the send button, opens the comment box
     * if the intent asked for it, and sets praise and collect icons from the bean's flags.
     */
    final void initCommonView() {
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_orange_light, android.R.color.holo_green_light, android.R.color.holo_blue_bright, android.R.color.holo_red_light);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1, which makes loadCommentData clear the list before
                // adding the new rows.
                mPage = 1;
                loadCommentData();
            }
        });

        // Lets the emoji button swap between the emoji panel and the system keyboard for
        // mCommentEditText, with the two icons showing which one the button will switch to.
        mEmojIconActions = new EmojIconActions(this, mContainer, mCommentEditText, mEmojiButton);
        mEmojIconActions.setIconsIds(R.drawable.icon_keyboard, R.drawable.icon_smile);
        mEmojIconActions.ShowEmojIcon();
        mCommentEditText.addTextChangedListener(mTextWatcher);

        // Starts disabled; mTextWatcher enables it once the box holds non-blank text.
        mSubmitButton.setEnabled(false);
        mSubmitButton.setOnClickListener(new ScanWorldDetailActivitySubmitListener(this));
        // With a target comment, the box opens as a reply and scrolls that row into place after a
        // one-second delay; otherwise it opens as a top-level comment and only pops the keyboard.
        if (mPopComment == 1) {
            if (mCommentItem != null)
                prepareAddComment(mCommentItem, true, mCommentPosition != -1 ? mCommentPosition : 0, true);
            else
                prepareAddComment(mainMessageBean, true, 0,false);
        }
        // The selected state drives the later toggle in execureCollection and the icon text shown;
        // both are set together so they stay in step.
        if (mainMessageBean.isIsPraise()) {
            mPraiseButton.setSelected(true);
            mPraiseButton.setText("{xk-praise-selected}");
        } else {
            mPraiseButton.setSelected(false);
            mPraiseButton.setText("{xk-praise}");
        }

        if (mainMessageBean.isIsCollect()) {
            mCollectButton.setSelected(true);
            mCollectButton.setText("{xk-collect-selected}");
        } else {
            mCollectButton.setSelected(false);
            mCollectButton.setText("{xk-collect}");
        }
    }

    /**
     * Entry point for the send button's listener object; the work is done in sendCommentClicked.
     */
    final void onSubmitClicked(View v) {
        sendCommentClicked();
    }

    /**
     * Own avatar switches to the Mine tab of MainActivity unless it is already current; other
     * authors open UserProfileActivity, with the last argument 1 for admin accounts and 0
     * otherwise.
     */
    final void onAuthorAvatarClicked(View v) {
        if (mAccount.equals(String.valueOf(mainMessageBean.getAccount()))) {
            if (MainActivity.currentTabIndex != MainActivity.TAB_MINE) {
                MainActivity.launch(this, MainActivity.PAGE_MINE);
            }
        } else if (mainMessageBean.isIsAdmin()) {
            UserProfileActivity.launch(this, String.valueOf(mainMessageBean.getAccount()), 1, 1);
        } else {
            UserProfileActivity.launch(this, String.valueOf(mainMessageBean.getAccount()), 1, 0);
        }
    }

    /**
     * The clicked view's tag is the PraiseItem stored by displayPraiseUser; routing follows the
     * same three cases as the author avatar.
     */
    final void onPraiseUserClicked(View v) {
        PraiseItem praiseItem = (PraiseItem) v.getTag();
        if (mAccount.equals(String.valueOf(praiseItem.getAccount()))) {
            if (MainActivity.currentTabIndex != MainActivity.TAB_MINE) {
                MainActivity.launch(this, MainActivity.PAGE_MINE);
            }
        } else if (praiseItem.isAdmin()) {
            UserProfileActivity.launch(this, String.valueOf(praiseItem.getAccount()), 1, 1);
        } else {
            UserProfileActivity.launch(this, String.valueOf(praiseItem.getAccount()), 1, 0);
        }
    }

    /**
     * Opens the full praise list for this video, reached through the overflow icon that
     * displayPraiseUser shows after eight avatars.
     */
    final void onMorePraiseUsersClicked(View v) {
        PraiseListActivity.launch(this, mainMessageBean.getV_Guid(), String.valueOf(mainMessageBean.getAccount()), 3);
    }

    /**
     * Guards against double taps and a missing video, then sends the trimmed text with emoji
     * converted to text aliases, together with the target stored as the edit text's tag.
     */
    private void sendCommentClicked() {
        if (AppUtility.isFastClick()) return;
        if (mainMessageBean == null) {
            AppUtility.showToast("视频载入失败，不能发送评论");
            return;
        }

        String input = mCommentEditText.getText().toString().trim();
        input = EmojiParser.parseToAliases(input);
        // The tag is set by prepareAddComment: either the comment being replied to or a fresh
        // CommentItem for a top-level comment.
        CommentItem comment = (CommentItem) mCommentEditText.getTag();
        sendComment(input, comment);
    }

    /**
     * Builds the list header that shows the author, time, follow button, title, expandable text,
     * tags, praise avatars and the comment section heading.
     */
    final void initContentView() {
        // The header view is inflated once and reused if this runs again.
        if (mContentHeaderView == null) {
            mContentHeaderView = mInflater.inflate(R.layout.layout_scanworld_detail__header, null, false);
        }
        mCommentListView.addHeaderView(mContentHeaderView);

        mAvatarView = (SimpleDraweeView) mContentHeaderView.findViewById(R.id.sdv_avatar);
        // Missing avatar or the NO_GUID placeholder shows the bundled default image; otherwise a
        // 96-pixel thumbnail URL is built by QiniuHelper.
        if (mainMessageBean.getImg() == null || mainMessageBean.getImg().equals(CommentItem.NO_GUID)) {
            mAvatarView.setImageURI(Uri.parse("res:///" + R.mipmap.ic_avatar_default));
        } else {
            mAvatarView.setImageURI(Uri.parse(QiniuHelper.getThumbnail96Url(mainMessageBean.getImg())));
        }
        mAvatarView.setOnClickListener(new ScanWorldDetailActivityAvatarListener(this));

        mNameTextView = (TextView) mContentHeaderView.findViewById(R.id.tv_username);
        mSignImageView = (ImageView) mContentHeaderView.findViewById(R.id.tv_officalaccount);
        // Name precedence: remark, then the nickname with emoji aliases turned back into Unicode,
        // then the bare account number.
        if (!TextUtils.isEmpty(mainMessageBean.getRemark()))
            mNameTextView.setText(mainMessageBean.getRemark());
        else if (!TextUtils.isEmpty(mainMessageBean.getNick()))
            mNameTextView.setText(EmojiParserOpt.parseToUnicode(mainMessageBean.getNick()));
        else
            mNameTextView.setText(String.valueOf(mainMessageBean.getAccount()));


        if (mainMessageBean.isIsAdmin()) {
            mSignImageView.setVisibility(View.VISIBLE);
        }


        mDatetimeTextView = (TextView) mContentHeaderView.findViewById(R.id.tv_aftertime);
        // Takes the 13 characters at indexes 6 through 18 of the add time, parses them as a long
        // and lets Global.dayToNow turn that timestamp into the relative time shown.
        String datetime = mainMessageBean.getAddTime().substring(6, 19);
        long timestamp = Long.valueOf(datetime);
        mDatetimeTextView.setText(Global.dayToNow(timestamp));

        addFollowButton = (IconicFontTextView) mContentHeaderView.findViewById(R.id.btn_add_follow);
        // Friends see a selected, disabled follow label; for non-friends it is hidden when the
        // current user is the author and shown as an enabled follow button otherwise; with no
        // loaded account it is left as inflated.
        if (mainMessageBean.isIsFriend()) {
            addFollowButton.setVisibility(View.VISIBLE);
            addFollowButton.setSelected(true);
            addFollowButton.setText("已关注");
            addFollowButton.setEnabled(false);
        } else {
            User currentUser = AccountInfo.getInstance().loadAccount();
            if (currentUser != null) {
                if (mainMessageBean.getAccount() == currentUser.getAccount()) {
                    addFollowButton.setVisibility(View.GONE);
                } else {
                    addFollowButton.setVisibility(View.VISIBLE);
                    addFollowButton.setSelected(false);
                    addFollowButton.setText(R.string.caption_add_follow);
                    addFollowButton.setEnabled(true);
                }
            }
        }

        // The divider under the text block is hidden only when both title and content are empty.
        View line = mContentHeaderView.findViewById(R.id.view_line);
        expandableTextViewXK = (ExpandableTextViewXK) mContentHeaderView.findViewById(R.id.expand_text_view);
        tvTitle = (TextView) mContentHeaderView.findViewById(R.id.tv_title);
        tvContent = (TextView) mContentHeaderView.findViewById(R.id.expandable_text);

        if (TextUtils.isEmpty(mainMessageBean.getTitle())) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(mainMessageBean.getTitle());
        }

        if (TextUtils.isEmpty(mainMessageBean.getContent())) {
            expandableTextViewXK.setVisibility(View.GONE);
        } else {
            expandableTextViewXK.setText(mainMessageBean.getContent());
        }
        if (TextUtils.isEmpty(mainMessageBean.getTitle()) && TextUtils.isEmpty(mainMessageBean.getContent())) {
            line.setVisibility(View.GONE);
        }

        mLabel = (LinearLayout) mContentHeaderView.findViewById(R.id.ll_label);
        setLabel();

        mPraiseLayout = (LinearLayout) mContentHeaderView.findViewById(R.id.praise_layout);
        mPraiseUsersLayout = (LinearLayout) mContentHeaderView.findViewById(R.id.praise_users_layout);
        displayPraiseUser();

        mCommentHeaderView = mContentHeaderView.findViewById(R.id.comment_header_layout);
        // The comment heading is hidden when no list exists; loadCommentData later shows or hides
        // it by row count.
        if (mCommentItemList == null) {
            mCommentHeaderView.setVisibility(View.GONE);
        }
    }

    /**
     * Adds one styled TextView per tag, at most three; with no tags the whole row is hidden.
     */
    private void setLabel() {
        List<VideoInfo.TagMessageBean> tagMessage = mainMessageBean.getTagMessage();
        if (tagMessage.size() == 0) {
            mLabel.setVisibility(View.GONE);
        } else {
            // The loop stops at three or at the list size, whichever comes first; for two tags it
            // runs for i = 0 and 1 and breaks at i = 2.
            for (int i = 0; i < 3; i++) {
                if (i >= tagMessage.size()) {
                    break;
                }
                TextView tv = new TextView(mContext);
                String tagname = tagMessage.get(i).getTagname();
                tv.setText(tagname);
                tv.setGravity(Gravity.CENTER);
                tv.setBackgroundResource(R.drawable.bg_tag_scanworld);
                // Names longer than two characters get 15dp side padding, shorter ones 20dp, so a
                // two-character tag such as "ab" gets the wider 20dp.
                if (tagname.length() > 2) {
                    tv.setPadding(AppUtility.dip2px(15), AppUtility.dip2px(2), AppUtility.dip2px(15), AppUtility.dip2px(2));
                } else {
                    tv.setPadding(AppUtility.dip2px(20), AppUtility.dip2px(2), AppUtility.dip2px(20), AppUtility.dip2px(2));
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(AppUtility.dip2px(8), 0, 0, 0);
                mLabel.addView(tv, layoutParams);
            }
        }

    }

    /**
     * Rebuilds the praise row from the bean's praise list; it is called from initContentView and
     * again after each successful praise toggle, so it clears the old views first.
     */
    private void displayPraiseUser() {
        List<PraiseItem> praiseList = mainMessageBean.getPraiseMessage();
        if (praiseList.size() == 0) {
            mPraiseLayout.setVisibility(View.GONE);
        } else {
            mPraiseLayout.setVisibility(View.VISIBLE);
        }

        mPraiseUsersLayout.removeAllViews();
        for (int i = 0; i < praiseList.size(); i++) {
            // Indexes 0 to 7 give up to eight avatars; at index 8 one overflow icon is added
            // instead and the loop ends. With 12 praises: eight avatars plus the icon; with
            // exactly eight: no icon.
            if (i <= 7) {
                final PraiseItem item = praiseList.get(i);
                SimpleDraweeView avatarView = (SimpleDraweeView) mInflater.inflate(R.layout.item_caption_praise_user, null, false);
                // Stores the PraiseItem on the view so onPraiseUserClicked can read whose avatar
                // was tapped.
                avatarView.setTag(item);
                Uri avatarUri = Uri.parse(QiniuHelper.getThumbnail96Url(item.getAvatar()));
                // NO_GUID avatars keep the image from the inflated layout instead of loading a
                // thumbnail.
                if (!item.getAvatar().equals(CommentItem.NO_GUID)) {
                    avatarView.setImageURI(avatarUri);
                }
                avatarView.setOnClickListener(new ScanWorldDetailActivityPraiseUserListener(this));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppUtility.dip2px(26), AppUtility.dip2px(26));
                params.setMargins(0, 0, AppUtility.dip2px(7), 0);
                mPraiseUsersLayout.addView(avatarView, params);
            } else {
                // The overflow icon leads to PraiseListActivity through onMorePraiseUsersClicked.
                IconicFontTextView praiseCountView = new IconicFontTextView(this);
                praiseCountView.setTextColor(Color.parseColor("#dcdce0"));
                praiseCountView.setTextSize(25);
                praiseCountView.setText("{xk-praise-more}");
                praiseCountView.setOnClickListener(new ScanWorldDetailActivityMorePraiseUsersListener(this));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppUtility.dip2px(26), AppUtility.dip2px(26));
                params.setMargins(0, 0, 0, 0);
                mPraiseUsersLayout.addView(praiseCountView, params);
                break;
            }
        }
    }

    /**
     * Attaches the adapter over the shared comment list and a one-time footer whose progress bar
     * and text follow the list's load-more callbacks.
     */
    final void initCommentView() {
        if (mCommentItemList == null) {
            mCommentHeaderView.setVisibility(View.GONE);
        } else {
            mCommentAdapter = new CommentListForScanAdapter(mContext, mCommentItemList, mAuthor, mAccount, 1);
            mCommentAdapter.setOnItemClickListener(this);
            mCommentListView.setAdapter(mCommentAdapter);
        }

        // Guarded so repeated calls do not stack more than one footer onto the list.
        if (mCommentFooterView == null) {
            mCommentFooterView = mInflater.inflate(R.layout.layout_caption_detail_comment_footer, null, false);
            mCommentListView.addFooterView(mCommentFooterView);
        }
        ProgressBar progressBar = (ProgressBar) mCommentFooterView.findViewById(R.id.footer_progress);
        TextView textView = (TextView) mCommentFooterView.findViewById(R.id.text_view);
        // The list drives paging: onLoadMore fetches the next page, onLoadNoMoreData swaps the
        // spinner for a finished message, and setVisiableFooter shows or hides the footer.
        mCommentListView.setOnLoadMoreDataListener(new ParallaxPullListView.OnLoadMoreDataListener() {
            @Override
            public void onLoadNoMoreData() {
                textView.setText("数据已经加载完毕");
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadMore() {
                // Advances the page before loading; loadCommentData's failure handler steps it
                // back so the same page is requested on retry.
                mPage = mPage + 1;
                loadCommentData();
            }

            @Override
            public void setVisiableFooter(boolean flag) {
                // Posts the visibility change to the UI thread, so the list may call this from any
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!flag) {
                            mCommentFooterView.setVisibility(View.GONE);
                        } else {
                            mCommentFooterView.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
    }

    /**
     * Fetches the video details by guid and author; the response is handed to
     * ScanWorldDetailActivityVideoCallback together with this activity.
     */
    private void getVideoInfo(String vGuid, String author) {
        final String account = Security.aesEncrypt(mAccount);
        final String sVGuid = Security.aesEncrypt(vGuid);
        final String sAuthor = Security.aesEncrypt(author);
        ApiModule.apiService_1().videoDetailNoC(account, sVGuid, sAuthor).enqueue(new ScanWorldDetailActivityVideoCallback(this));
    }

    /**
     * Requests page mPage of comments with mPerPage rows, then updates the count, paging flag,
     * list and adapter; a failed, empty or unsuccessful reply stops the refresh spinner on page 1
     * or ends load-more on later pages.
     */
    final void loadCommentData() {
        String account = Security.aesEncrypt(mAccount);
        String vGuid = Security.aesEncrypt(mVGuid);
        String author = Security.aesEncrypt(mAuthor);
        String page = Security.aesEncrypt(String.valueOf(mPage));
        String pageSize = Security.aesEncrypt(String.valueOf(mPerPage));
        ApiModule.apiService_1().videoDetailOnlyCPages(account, vGuid, author, page, pageSize).enqueue(new Callback<CommentRepo>() {
            @Override
            public void onResponse(Call<CommentRepo> call, Response<CommentRepo> response) {

                // A null body means no usable reply; it is reported and treated as the end of
                // paging.
                if (response.body() != null) {
                    CommentRepo body = response.body();
                    String message = body.getMsg();
                    if (body.isSuccess()) {
                        mCommentCount = body.getRecordCount();
                        if (mCommentCount > 0) {
                            mCommentCountTextView.setText(String.valueOf(mCommentCount));
                        }
                        // Ceiling division: 45 records at 20 per page gives (45 + 19) / 20 = 3
                        // pages, so page 1 or 2 still allows more. A count of 0 gives 0 pages, so
                        // page 1 is already the last.
                        mMaxPage = (body.getRecordCount() + mPerPage - 1) / mPerPage;
                        if (mPage < mMaxPage) {
                            mCommentListView.setHaveNoMoreFlag(false);
                        } else {
                            mCommentListView.setHaveNoMoreFlag(true);
                        }
                        // Page 1 replaces the rows, from a first load or a pull-to-refresh; later
                        // pages append to them.
                        if (mPage == 1) {
                            mSwipeRefreshLayout.setRefreshing(false);
                            if (mCommentItemList != null)
                                mCommentItemList.clear();
                        }
                        if (mCommentItemList != null) {
                            mCommentItemList.addAll(body.getCommentItemList());
                        }
                        if (mCommentItemList.size() > 0) {
                            mCommentHeaderView.setVisibility(View.VISIBLE);
                        } else {
                            mCommentHeaderView.setVisibility(View.GONE);
                        }
                        // Only load-more requests need the list told that loading has ended; page
                        // 1 stops the swipe spinner instead.
                        if (mPage > 1) {
                            mCommentListView.onLoadMoreCompleted();
                        }
                        mCommentAdapter.notifyDataSetChanged();
                    } else {
                        // A reply marked unsuccessful shows the server message; beyond page 1
                        // paging is stopped so the list does not keep asking.
                        ProgressHUD.showInfoMessage(mContext, message);
                        if (mPage == 1) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        } else {
                            mCommentListView.setHaveNoMoreFlag(true);
                            mCommentListView.onLoadMoreCompleted();
                            mCommentAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    ProgressHUD.showInfoMessage(mContext, "暂无数据");
                    if (mPage == 1) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    } else {
                        mCommentListView.setHaveNoMoreFlag(true);
                        mCommentListView.onLoadMoreCompleted();
                        mCommentAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<CommentRepo> call, Throwable t) {
                ProgressHUD.showInfoMessage(mContext, getString(R.string.common_network_error));
                if (mPage == 1) {
                    mSwipeRefreshLayout.setRefreshing(false);
                } else {
                    // Rolls the page back on a network failure so the next load-more asks for the
                    // same page again.
                    mPage = mPage - 1;
                    mCommentListView.onLoadMoreCompleted();
                }
            }

        });
    }

    /**
     * Tells the server the video was viewed; called on open, share, praise, collect and after a
     * sent comment, and only logs the outcome.
     */
    private void addReadingRecord(String vGuid, String author) {
        final String sVGuid = Security.aesEncrypt(vGuid);
        final String sAuthor = Security.aesEncrypt(author);
        ApiModule.apiService_1().videoReadAdd(sVGuid, sAuthor).enqueue(new Callback<XKRepo>() {
            @Override
            public void onResponse(Call<XKRepo> call, Response<XKRepo> response) {
                XKRepo xkRepo = response.body();
                if (xkRepo == null) {
                    // A reply with no body is turned into an HttpException and routed to
                    // onFailure, so both cases end in the same log line.
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (xkRepo.isSuccess()) {
                    Logger.d("阅读记录添加成功!");
                } else {
                    Logger.d("阅读记录添加失败!");
                }
            }

            @Override
            public void onFailure(Call<XKRepo> call, Throwable t) {
                Logger.d(getString(R.string.common_network_error));
            }
        });
    }

    /**
     * Replying to a top-level comment: remembers its index so sendComment knows where to attach
     * the reply, then opens the box and scrolls that row above the keyboard.
     */
    @Override
    public void onItemReplyClick(View view, int position) {
        CommentItem commentItem = mCommentItemList.get(position);
        replyPosition = position;
        Logger.d(commentItem.getGuid() + " : " + commentItem.getReplyGuid());
        prepareAddComment(commentItem, false, position,true);
    }

    @Override
    public void onItemPraiseClick(View view, int position) {

    }

    /**
     * Replying to a nested reply: the reply attaches to the top-level comment at groupPosition; a
     * nested comment written by the current user does not open the box.
     */
    @Override
    public void onItemReplyToClick(View view, int groupPosition, int childPosition) {
        CommentItem commentItem = mCommentItemList.get(groupPosition);
        CommentItem subCommentItem = commentItem.getSubCommentItems().get(childPosition);
        if (!subCommentItem.getReviewUid().equals(String.valueOf(currentUser.getAccount()))) {
            replyPosition = groupPosition;
            prepareAddComment(subCommentItem, false, groupPosition,true);
        }

    }

    /**
     * Pops the keyboard and scrolls so the chosen row sits just above the input bar;
     * circlePosition is a list position counted with the content header at 0.
     */
    private void measure(int circlePosition) {
        if (mCommentListView == null)
            return;
        AppUtility.popSoftkeyboard(this, mCommentEditText, true);
        // 选中这行顶部和评论框底部对齐
        View selectCircleItem = mCommentListView.getChildAt(circlePosition - mCommentListView.getFirstVisiblePosition());
        if (selectCircleItem != null) {
            mSelectCircleItemH = selectCircleItem.getHeight();
        }
        if (mCommentListView != null) {
            // 焦点
            mCommentListView.requestFocusFromTouch();
            // With a 1920 px screen, the 550 px keyboard estimate, a 132 px input bar, a 300 px
            // row, a 72 px status bar and 30 px for 10dp: 1920 - 550 - 132 - 300 - 72 + 30 = 896
            // px from the top.
            int fromTop = screenHeight - softkeyboardHeight - inputBoxHeight - mSelectCircleItemH - statusBarH
                    + AppUtility.dip2px(10);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mCommentListView.setSelectionFromTop(circlePosition, fromTop);
            }
            // Focus moves back to the edit text after the list took it for the scroll, so typing
            // goes to the comment box.
            mCommentEditText.requestFocus();
        }
    }

    /**
     * Starts a top-level comment without scrolling; the keyboard pops after 200 ms.
     */
    @OnClick(R.id.tv_to_comment)
    public void commentAction(View v) {
        prepareAddComment(mainMessageBean, false, 0, false);
    }

    @OnClick(R.id.ifb_praise)
    public void praiseAction(View v) {
        // Fast-click guard and a loaded video are both needed before the praise toggle is sent.
        if (AppUtility.isFastClick()) return;
        if (mainMessageBean == null) {
            AppUtility.showToast("咖视界载入失败，不能点赞");
            return;
        }
        executePraise();
    }

    /**
     * Same guards as praise, then toggles the collection state.
     */
    @OnClick(R.id.ifb_collect)
    public void collectAction(View v) {
        if (AppUtility.isFastClick()) return;
        if (mainMessageBean == null) {
            AppUtility.showToast("咖视界载入失败，不能收藏");
            return;
        }
        execureCollection();
    }

    /**
     * Position 1 is the first row after the content header, so this jumps to the comments.
     */
    @OnClick(R.id.ifb_comment)
    public void toCommentView(View v) {
        mCommentListView.setSelection(1);
    }

    /**
     * Logs a view before opening the share screen with this video.
     */
    @OnClick(R.id.ifb_share)
    public void shareAction(View v) {
        addReadingRecord(mVGuid, mAuthor);
        ShareScanWorldActivity.launch(this, mainMessageBean, 2);
    }

    /**
     * Shows the comment box targeted at data, hides the bottom bar and schedules the keyboard.
     * jumpTo uses a 1000 ms post on the list, otherwise a 200 ms handler message; needLocation
     * also scrolls row position + 1 into place.
     */
    private void prepareAddComment(Object data, boolean jumpTo, final int position,boolean needLocation) {
        // A CommentItem target makes a reply with the author's name in the hint; a VideoInfo
        // target stores a fresh CommentItem, which sendComment handles by its guid.
        if (data instanceof CommentItem) {
            CommentItem comment = ((CommentItem) data);
            mCommentEditText.setHint("回复" + comment.getReviewUName());
            mCommentEditText.setTag(comment);
        } else if (data instanceof VideoInfo) {
            CommentItem comment = new CommentItem();
            mCommentEditText.setHint("你的评论会让咖主更有动力");
            mCommentEditText.setTag(comment);
        }

        // Cleared so the one-time open request from the intent is not applied again.
        mPopComment = 0;
        mCommentLayout.setVisibility(View.VISIBLE);
        mBottomLayout.setVisibility(View.GONE);
        if(needLocation) {
            if (jumpTo) {
                // The one-second delay is the path taken at startup from initCommonView, which
                // gives the list time to lay out before measure looks up the row.
                mCommentListView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        measure(position + 1);
                    }
                }, 1000);
            } else {
                // arg1 carries the row and obj whether to scroll; mHandler unpacks both after 200
                // ms.
                Message msg = mHandler.obtainMessage(HANDLE_POP_SOFT_BOARD);
                msg.arg1 = position;
                msg.obj = true;
                mHandler.sendMessageDelayed(msg, 200);
            }
        }else{
            if (jumpTo) {
                mCommentListView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        AppUtility.popSoftkeyboard(ScanWorldDetailActivity.this, mCommentEditText, true);
                    }
                }, 1000);
            } else {
                Message msg = mHandler.obtainMessage(HANDLE_POP_SOFT_BOARD);
                msg.arg1 = position;
                msg.obj = false;
                mHandler.sendMessageDelayed(msg, 200);
            }
        }
    }

    /**
     * Enables the send button only while the box holds non-blank text; the image and enabled state
     * change only on a transition, so each keystroke does not reset them.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Whitespace-only input counts as empty, matching the trim in sendCommentClicked.
            if (TextUtils.isEmpty(s) || s.toString().trim().equals("")) {
                if (mSubmitButton.isEnabled()) {
                    mSubmitButton.setImageResource(R.drawable.icon_send_gray);
                    mSubmitButton.setEnabled(false);
                }
            } else {
                if (!mSubmitButton.isEnabled()) {
                    mSubmitButton.setImageResource(R.drawable.icon_send_orange);
                    mSubmitButton.setEnabled(true);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Sends a comment or reply with a blocking progress message, then on success adds it locally,
     * to the front of the list or under its parent comment, without reloading.
     */
    private void sendComment(String contentStr, final CommentItem comment) {
        ProgressHUD.showLoadingMessage(mContext, "正在发送中...", false);
        String account = Security.aesEncrypt(String.valueOf(currentUser.getAccount()));
        String vGuid = Security.aesEncrypt(mainMessageBean.getV_Guid());
        String toAccount = Security.aesEncrypt(String.valueOf(mainMessageBean.getAccount()));
        String content = Security.aesEncrypt(contentStr);

        String isReply = null;
        String toUser = null;
        String toGuid = null;
        // Three shapes of request. No guid: top-level, with reply flag 0, target user 0 and target
        // NO_GUID. Reply to a top-level comment (its replyGuid is NO_GUID): target user 0 and
        // target guid that comment's guid. Reply to a nested reply: its writer and its replyGuid.
        if (comment.getGuid() == null) {
            isReply = Security.aesEncrypt("0");
            toUser = Security.aesEncrypt("0");
            toGuid = Security.aesEncrypt(CommentItem.NO_GUID);
        } else {
            if (comment.getReplyGuid().equals(CommentItem.NO_GUID)) {
                toUser = Security.aesEncrypt("0");
                toGuid = Security.aesEncrypt(comment.getGuid());
            } else {
                toUser = Security.aesEncrypt(comment.getReviewUid());
                toGuid = Security.aesEncrypt(comment.getReplyGuid());
            }
            isReply = Security.aesEncrypt("1");
        }

        // When a top-level comment has the target's guid, replyPosition becomes its index (the
        // last match if several); if none matches, the value set by the click handler stays.
        for (int i = 0; i < mCommentItemList.size(); i++) {
            if (mCommentItemList.get(i).getGuid().equals(comment.getGuid())) {
                replyPosition = i;
            }
        }

        ApiModule.apiService_1().videoCommentAdd(account, vGuid, content, isReply, toUser, toGuid, toAccount).enqueue(new Callback<XKRepo>() {
            @Override
            public void onResponse(Call<XKRepo> call, Response<XKRepo> response) {
                XKRepo xkRepo = response.body();
                // The progress message is dismissed before the null check, so it closes on every
                // reply.
                ProgressHUD.dismiss();
                if (xkRepo == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (xkRepo.isSuccess()) {
                    addReadingRecord(mVGuid, mAuthor);
                    ProgressHUD.showSuccessMessage(mContext, "发送成功!");
                    mCommentLayout.setVisibility(View.GONE);
                    mBottomLayout.setVisibility(View.VISIBLE);
                    // New top-level comment: built from the returned guid and the current user,
                    // inserted at index 0, count bumped, and the list stored back on the bean
                    // before it is posted to the EventBus.
                    if (comment.getGuid() == null) {//评论
                        CommentItem commentItem = new CommentItem(xkRepo.getReturnGuid(), String.valueOf(currentUser.getAccount()), currentUser.getNickname(), currentUser.getAvatar(), contentStr);
                        mCommentHeaderView.setVisibility(View.VISIBLE);
                        mCommentCount = mCommentCount + 1;
                        mCommentCountTextView.setText(String.valueOf(mCommentCount));
                        mCommentItemList.add(0, commentItem);
                        ScanWorldDetailActivity.this.mainMessageBean.setCommentMessage(mCommentItemList);
                        EventBus.getDefault().post(mainMessageBean);
                    } else {//回复
                        String toWho;
                        String replyUName;
                        String replyGuid;
                        if (comment.getReplyGuid().equals(CommentItem.NO_GUID)) {
                            toWho = "0";
                            replyUName = "";
                            replyGuid = comment.getGuid();
                        } else {
                            toWho = comment.getReviewUid();
                            replyUName = comment.getReviewUName();
                            replyGuid = comment.getReplyGuid();
                        }
                        CommentItem commentItem = new CommentItem(xkRepo.getReturnGuid(), String.valueOf(currentUser.getAccount()), currentUser.getNickname(), currentUser.getAvatar(), contentStr, replyGuid, toWho, replyUName);
                        // The reply goes into the sub-list of the top-level comment at
                        // replyPosition; a missing sub-list is created holding just this reply.
                        CommentItem commentItemTemp = mCommentItemList.get(replyPosition);
                        if (commentItemTemp.getSubCommentItems() == null) {
                            List<CommentItem> commentItems = new ArrayList<>();
                            commentItems.add(commentItem);
                            commentItemTemp.setSubCommentItems(commentItems);
                        } else {
                            commentItemTemp.getSubCommentItems().add(commentItem);
                        }
                    }

                    // Clearing the box also triggers the text watcher, which disables the send
                    // button again.
                    mCommentEditText.setText("");
                    mCommentAdapter.notifyDataSetChanged();

                } else {
                    ProgressHUD.showInfoMessage(mContext, xkRepo.getMsg());
                }
            }

            @Override
            public void onFailure(Call<XKRepo> call, Throwable t) {
                ProgressHUD.showInfoMessage(mContext, getString(R.string.common_network_error));
            }
        });
    }

    /**
     * Sends logged-in users a praise toggle and updates local state only on success; users who are
     * not logged in are sent to LoginActivity.
     */
    private void executePraise() {
        if (!AccountInfo.getInstance().isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            String praiseFlag;

            addReadingRecord(mVGuid, mAuthor);
            // Flag 0 removes an existing praise, 1 adds one; the bean's current flag decides
            // which.
            if (mainMessageBean.isIsPraise()) {
                praiseFlag = "0";
            } else {
                praiseFlag = "1";
            }
            String account = Security.aesEncrypt(String.valueOf(currentUser.getAccount()));
            String vGuid = Security.aesEncrypt(mainMessageBean.getV_Guid());
            String toAccount = Security.aesEncrypt(String.valueOf(mainMessageBean.getAccount()));
            String isPraise = Security.aesEncrypt(praiseFlag);

            // Kept final for the callback, which must know which direction was requested.
            final String isPraiseStr = praiseFlag;
            ApiModule.apiService_1().videoPraiseAdd(account, vGuid, isPraise, toAccount).enqueue(new Callback<XKRepo>() {
                @Override
                public void onResponse(Call<XKRepo> call, Response<XKRepo> response) {
                    XKRepo xkRepo = response.body();
                    if (xkRepo == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    if (xkRepo.isSuccess()) {
                        if (isPraiseStr.equals("0")) {//取消点赞
                            mPraiseButton.setSelected(false);
                            mPraiseButton.setText("{xk-praise}");
                            mainMessageBean.setIsPraise(false);
                            List<PraiseItem> praiseItems = mainMessageBean.getPraiseMessage();
                            Iterator<PraiseItem> iterator = praiseItems.iterator();
                            while (iterator.hasNext()) {
                                PraiseItem next = iterator.next();
                                // Removes every praise entry with the current account and lowers
                                // the praise count once per removed entry.
                                if (next.getAccount() == currentUser.getAccount()) {
                                    iterator.remove();
                                    mainMessageBean.setPraiseNum(mainMessageBean.getPraiseNum() - 1);
                                }
                            }
                        } else {//点赞
                            mGoodView.setTextInfo("谢谢喜欢", Color.parseColor("#ff941A"), 10);
                            mGoodView.show(mPraiseButton);
                            mPraiseButton.setSelected(true);
                            mPraiseButton.setText("{xk-praise-selected}");
                            mainMessageBean.setIsPraise(true);
                            List<PraiseItem> praiseItems = mainMessageBean.getPraiseMessage();
                            PraiseItem item = new PraiseItem();
                            // Reloads the account so the new entry carries the latest avatar and
                            // nickname; it goes to the front so it shows first in the praise row.
                            currentUser = AccountInfo.getInstance().loadAccount();
                            item.setAccount(currentUser.getAccount());
                            item.setAvatar(currentUser.getAvatar());
                            item.setNick(currentUser.getNickname());
                            praiseItems.add(0, item);
                            mainMessageBean.setPraiseNum(mainMessageBean.getPraiseNum() + 1);
                        }
                        // Rebuilds the avatar row from the changed list and posts the bean so
                        // other screens can follow the change.
                        displayPraiseUser();
                        EventBus.getDefault().post(mainMessageBean);
                    } else {
                        ProgressHUD.showInfoMessage(mContext, xkRepo.getMsg());
                    }
                }

                @Override
                public void onFailure(Call<XKRepo> call, Throwable t) {
                    ProgressHUD.showInfoMessage(mContext, getString(R.string.common_network_error));
                }
            });
        }
    }

    /**
     * Same flow as executePraise but for collecting, without any local list to update.
     */
    private void execureCollection() {
        if (!AccountInfo.getInstance().isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            String collectFlag;
            // The direction comes from the button's selected state, which initCommonView and the
            // success handler keep equal to the bean's collect flag.
            if (mCollectButton.isSelected()) {
                collectFlag = "0";
            } else {
                collectFlag = "1";
            }
            String account = Security.aesEncrypt(String.valueOf(currentUser.getAccount()));
            String vGuid = Security.aesEncrypt(mainMessageBean.getV_Guid());
            String toAccount = Security.aesEncrypt(String.valueOf(mainMessageBean.getAccount()));
            String isCollect = Security.aesEncrypt(collectFlag);
            addReadingRecord(mVGuid, mAuthor);
            final String isCollectStr = collectFlag;
            ApiModule.apiService_1().videoCollectionAdd(account, vGuid, isCollect, toAccount).enqueue(new Callback<XKRepo>() {
                @Override
                public void onResponse(Call<XKRepo> call, Response<XKRepo> response) {
                    XKRepo xkRepo = response.body();
                    if (xkRepo == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    if (xkRepo.isSuccess()) {
                        if (isCollectStr.equals("0")) {//取消收藏
                            mCollectButton.setSelected(false);
                            mCollectButton.setText("{xk-collect}");
                            mainMessageBean.setIsCollect(false);
                        } else {
                            mGoodView.setTextInfo("谢谢收藏", Color.parseColor("#ff941A"), 10);
                            mGoodView.show(mCollectButton);
                            mCollectButton.setSelected(true);
                            mCollectButton.setText("{xk-collect-selected}");
                            mainMessageBean.setIsCollect(true);
                        }
                        EventBus.getDefault().post(mainMessageBean);
                    } else {
                        ProgressHUD.showInfoMessage(mContext, xkRepo.getMsg());
                    }
                }

                @Override
                public void onFailure(Call<XKRepo> call, Throwable t) {
                    ProgressHUD.showInfoMessage(mContext, getString(R.string.common_network_error));
                }

            });
        }
    }

    /**
     * Created as a field on the main thread, so its messages run there; it handles only the
     * delayed keyboard request from prepareAddComment.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLE_POP_SOFT_BOARD:
                    // obj holds the Boolean put in by prepareAddComment; true scrolls row arg1 +
                    // 1, which steps past the content header, false only pops the keyboard.
                    boolean needLocation = (Boolean) msg.obj;
                    if(needLocation) {
                        measure(msg.arg1 + 1);
                    }else{
                        AppUtility.popSoftkeyboard(ScanWorldDetailActivity.this, mCommentEditText, true);
                    }
                    break;
                default:
            }
        }
    };

    /**
     * On a press outside the comment box's widened area, hides the keyboard, swaps the comment box
     * for the bottom bar and consumes the press, so the tap does not also reach the views beneath.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                // isShouldHideInput returns true only for a non-null EditText, so v is set here.
                hideSoftInput(v.getWindowToken());
                mCommentLayout.setVisibility(View.GONE);
                mBottomLayout.setVisibility(View.VISIBLE);
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A null token, such as a view not attached to a window, is skipped.
     */
    protected void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Returns false when focus is not in an EditText or the touch lands in its bounds widened by
     * 70dp on each side, 5dp above and 210dp below; the area below covers the send and emoji
     * controls.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // At density 3, an edit text spanning x 100 to 800 and y 1500 to 1630 keeps the box
            // open for x between -110 and 1010 and y between 1485 and 2260.
            if (event.getX() > left-AppUtility.dip2px(70) && event.getX() < right+AppUtility.dip2px(70)
                    && event.getY() > top-AppUtility.dip2px(5) && event.getY() < bottom+AppUtility.dip2px(210)) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
    /**
     * True only when an active network exists and its type is Wi-Fi; no active network gives
     * false.
     */
    public boolean isWifi() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null
                && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }
    /**
     * Releases every player when leaving the screen, so playback does not continue in the
     * background.
     */
    @Override
    protected void onPause() {
        JCVideoPlayer.releaseAllVideos();
        super.onPause();
    }

    /**
     * When the player library handles back itself and returns true, the activity stays open.
     */
    @Override
    public void onBackPressed() {
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * The on-screen back arrow closes the screen directly, without the player back handling used
     * by onBackPressed.
     */
    @OnClick(R.id.iv_back_scan)
    void onBackScanClicked() {
        finish();
    }
}
