/*
 * Shows one photo story and its paged comments, and lets the signed-in user praise, collect,
 * comment, reply, follow the author and share. onCreate requests the story. On success,
 * DetailCallback stores mPhotoTopic, then runs initCommonView, initContentView, initCommentView
 * and loadCommentData in that order: the header must be in the list before the adapter is set, and
 * every step reads mPhotoTopic. The list header holds the author, each image with its text, and up
 * to eight praise avatars. Comments fill mCommentItems, which the adapter shows. Small static
 * listener classes forward each View and MediaPlayer callback to a package-private handler here.
 * Background music loops on one MediaPlayer, which onDestroy releases.
 */
package com.lormeren.xingka.ui.caption;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.dialog.widget.NormalDialog;
import com.lormeren.android.ui.widget.ParallaxPullListView;
import com.lormeren.android.ui.widget.SoundWaveView;
import com.lormeren.iconicfontengine.widget.IconicFontTextView;
import com.lormeren.xingka.Global;
import com.lormeren.xingka.R;
import com.lormeren.xingka.api.ApiModule;
import com.lormeren.xingka.api.CommentReply;
import com.lormeren.xingka.api.ReplyCallback;
import com.lormeren.xingka.api.model.AccountInfo;
import com.lormeren.xingka.api.model.CommentItem;
import com.lormeren.xingka.api.model.CommentRepo;
import com.lormeren.xingka.api.model.ImageModule;
import com.lormeren.xingka.api.model.PhotoTopic;
import com.lormeren.xingka.api.model.PhotoTopicRepo;
import com.lormeren.xingka.api.model.PraiseItem;
import com.lormeren.xingka.api.model.SongInfo;
import com.lormeren.xingka.api.model.User;
import com.lormeren.xingka.api.model.XKRepo;
import com.lormeren.xingka.ui.chat.activity.ContactsActivity;
import com.lormeren.xingka.ui.chat.session.extenion.TuShuoAttachment;
import com.lormeren.xingka.ui.MainActivity;
import com.lormeren.xingka.ui.caption.adapter.CommentListForScanAdapter;
import com.lormeren.xingka.ui.common.UmengActivity;
import com.lormeren.xingka.ui.mine.UserProfileActivity;
import com.lormeren.xingka.utils.AppUtility;
import com.lormeren.xingka.utils.EmojiParserOpt;
import com.lormeren.xingka.utils.QiniuHelper;
import com.lormeren.xingka.utils.Security;
import com.lormeren.xingka.widget.ProgressHUD;
import com.vdurmont.emoji.EmojiParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import butterknife.ButterKnife;
import hani.momanii.supernova_emoji_library.Actions.EmojIconActions;
import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 图说详情: a photo story (its author, title, place, images each with its text, background music, praises) and its
 * comments, paged; praise, collect, comment and reply, share.
 */
public class PhotoTopicDetailActivity extends UmengActivity implements CommentListForScanAdapter.OnItemClickListener {
    public static final String KEY_PHOTOTOPIC_GUID = "KEY_PGUID";
    public static final String KEY_AUTHOR_ACCOUNT = "KEY_AUTHOR";
    /**
     * Comments per request; also the divisor for the page count in loadCommentData.
     */
    private static final int PER_PAGE = 20;
    /**
     * Avatars shown in the header before the "more" icon takes their place.
     */
    private static final int MAX_PRAISE_USERS = 8;

    public Context mContext;
    protected User currentUser;
    /**
     * Null until DetailCallback stores the server's story; the collect, praise and share actions
     * return early while it is null.
     */
    PhotoTopic mPhotoTopic;

    /**
     * Nothing in this class assigns the views below; they are first used after
     * ButterKnife.bind(this) runs in onCreate.
     */
    RelativeLayout mToolbar;
    FrameLayout mContainer;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ParallaxPullListView mCommentListView;
    LinearLayout mBottomLayout;
    IconicFontTextView mCollectButton;
    IconicFontTextView mPraiseButton;
    TextView mCommentCountTextView;
    SoundWaveView mSoundWaveView;
    LinearLayout mCommentLayout;
    EmojiconEditText mCommentEditText;
    ImageView mEmojiButton;
    ImageView mSubmitButton;
    ProgressBar mProgressBar;

    /**
     * The signed-in account as a decimal string, compared with mAuthor and with the reviewer ids
     * of comments.
     */
    private String mAccount;
    private String mPGuid;
    private String mAuthor;
    /**
     * Only cleared and appended to, never reassigned, here; notifyDataSetChanged follows each
     * change.
     */
    private final List<CommentItem> mCommentItems = new ArrayList<>();
    private CommentListForScanAdapter mCommentAdapter;
    private View mHeaderView;
    private View mFooterView;
    private LinearLayout mPraiseUsersLayout;
    /**
     * 1-based page of the next comment request; reset to 1 by pull-to-refresh and after a comment
     * is sent.
     */
    private int mPage = 1;
    private int mCommentCount;
    /**
     * Null until the song info arrives, and always null for a story without a song;
     * onSoundWaveClick and onDestroy check for this.
     */
    private MediaPlayer mMediaPlayer;
    private SongInfo mSong;

    public static void launch(Activity from, String pGuid, String authorAccount) {
        Intent intent = new Intent(from, PhotoTopicDetailActivity.class);
        intent.putExtra(KEY_PHOTOTOPIC_GUID, pGuid);
        intent.putExtra(KEY_AUTHOR_ACCOUNT, authorAccount);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_topic_detail);
        ButterKnife.bind(this);
        mContext = this;
        currentUser = AccountInfo.getInstance().loadAccount();
        // currentUser must not be null here; a signed-out start would throw.
        mAccount = String.valueOf(currentUser.getAccount());
        mPGuid = getIntent().getStringExtra(KEY_PHOTOTOPIC_GUID);
        mAuthor = getIntent().getStringExtra(KEY_AUTHOR_ACCOUNT);
        // Fetches the story from the account, the story guid and the author, each passed through
        // Security.aesEncrypt. The comments come later from loadCommentData.
        ApiModule.apiService_1().photoTopicDetailNoC(Security.aesEncrypt(mAccount), Security.aesEncrypt(mPGuid), Security.aesEncrypt(mAuthor))
                .enqueue(new DetailCallback(this));
    }

    @Override
    protected void onDestroy() {
        // Frees the player's resources; there is nothing to free when no song was loaded.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        super.onDestroy();
    }

    final void initCommonView() {
        mProgressBar.setVisibility(View.GONE);
        // Refreshing restarts at page 1, so the reply replaces the list rather than adding to it.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            mPage = 1;
            loadCommentData();
        });
        new EmojIconActions(this, mContainer, mCommentEditText, mEmojiButton).setIconsIds(R.drawable.icon_keyboard, R.drawable.icon_smile);
        mCommentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text of only spaces counts as empty, in line with the trim in
                // onSendCommentClick.
                boolean empty = s.toString().trim().isEmpty();
                mSubmitButton.setEnabled(!empty);
                mSubmitButton.setImageResource(empty ? R.drawable.icon_send_gray : R.drawable.icon_send_orange);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Starts disabled because the box starts empty and onTextChanged has not fired yet.
        mSubmitButton.setEnabled(false);
        mSubmitButton.setOnClickListener(SendCommentListener.of(this));
        mSoundWaveView.setOnClickListener(SoundWaveListener.of(this));
        showPraised();
        showCollected();
        // Music and the sound-wave view exist only for a story with a song id.
        if (!TextUtils.isEmpty(mPhotoTopic.getSongid())) {
            mSoundWaveView.setVisibility(View.VISIBLE);
            ApiModule.apiService_1().musicInfo(Security.aesEncrypt(mPhotoTopic.getSongid())).enqueue(new ReplyCallback<SongInfo>(mContext) {
                @Override
                protected void onSuccess(SongInfo song) {
                    // The reply may arrive after the activity has been destroyed; returning here
                    // keeps a MediaPlayer from being made after onDestroy, which would then never
                    // release it.
                    if (isDestroyed()) {
                        return;
                    }
                    mSong = song;
                    mMediaPlayer = new MediaPlayer();
                    mMediaPlayer.setOnPreparedListener(MediaPreparedListener.of(PhotoTopicDetailActivity.this));
                    mMediaPlayer.setOnCompletionListener(MediaCompletedListener.of(PhotoTopicDetailActivity.this));
                    prepareSong();
                }
            });
        }
    }

    private void prepareSong() {
        try {
            // reset() returns the player to the idle state, where setDataSource is allowed again;
            // this is what lets each loop reuse the same player.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(mSong.getUrl());
            // Prepares in the background; MediaPreparedListener then calls onMediaPrepared, which
            // starts playback.
            mMediaPlayer.prepareAsync();
        } catch (IOException | IllegalStateException e) {
            // A failed setup only stops the wave animation; no error is shown.
            mSoundWaveView.stop();
        }
    }

    final void onMediaPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
        mSoundWaveView.start();
    }

    /** 循环播放 */
    final void onMediaCompleted(MediaPlayer mediaPlayer) {
        // Each completion prepares the same URL again, so the song repeats until the activity is
        // destroyed.
        prepareSong();
    }

    final void initContentView() {
        // Inflated against the list for its layout params but not attached; addHeaderView attaches
        // it.
        mHeaderView = getLayoutInflater().inflate(R.layout.layout_photo_topic_detail_header, mCommentListView, false);
        mCommentListView.addHeaderView(mHeaderView);
        SimpleDraweeView avatarView = (SimpleDraweeView) mHeaderView.findViewById(R.id.sdv_avatar);
        avatarView.setImageURI(QiniuHelper.getAvatarThumbnail(mPhotoTopic.getImg()));
        avatarView.setOnClickListener(AuthorAvatarListener.of(this));
        ((TextView) mHeaderView.findViewById(R.id.tv_username)).setText(TextUtils.isEmpty(mPhotoTopic.getNick())
                ? String.valueOf(mPhotoTopic.getAccount()) : EmojiParserOpt.parseToUnicode(mPhotoTopic.getNick()));
        mHeaderView.findViewById(R.id.tv_officalaccount).setVisibility(mPhotoTopic.isOffical() ? View.VISIBLE : View.GONE);
        ((TextView) mHeaderView.findViewById(R.id.tv_aftertime)).setText(Global.dayToNow(Long.parseLong(mPhotoTopic.getAddTime().substring(6, 19))));
        TextView followView = (TextView) mHeaderView.findViewById(R.id.btn_add_follow);
        // Hidden on the user's own story: the signed-in account string equals the author passed to
        // launch.
        followView.setVisibility(mAccount.equals(mAuthor) ? View.GONE : View.VISIBLE);
        followView.setText(mPhotoTopic.isFriend() ? "已关注" : getString(R.string.caption_add_follow));
        // Already followed means a disabled 已关注 button; this screen offers no unfollow.
        followView.setEnabled(!mPhotoTopic.isFriend());
        followView.setOnClickListener(v -> follow(followView));
        TextView titleView = (TextView) mHeaderView.findViewById(R.id.tv_title);
        // An empty title hides the view, but the text is still set.
        titleView.setVisibility(TextUtils.isEmpty(mPhotoTopic.getTitle()) ? View.GONE : View.VISIBLE);
        titleView.setText(EmojiParserOpt.parseToUnicode(mPhotoTopic.getTitle()));
        mHeaderView.findViewById(R.id.at_address_layout).setVisibility(TextUtils.isEmpty(mPhotoTopic.getAddress()) ? View.GONE : View.VISIBLE);
        ((TextView) mHeaderView.findViewById(R.id.tv_address)).setText(mPhotoTopic.getAddress());
        LinearLayout contentLayout = (LinearLayout) mHeaderView.findViewById(R.id.ll_content);
        // Adds one image per module, in server order, each followed by its text only when that
        // text is not empty. Example: modules A with text "x" and B with "" give image A, text
        // "x", then image B.
        for (ImageModule module : mPhotoTopic.getImgModule()) {
            SimpleDraweeView imageView = new SimpleDraweeView(this);
            // With a width that fills the parent and a height that wraps, the height follows the
            // image's aspect ratio.
            imageView.setAdjustViewBounds(true);
            imageView.setImageURI(Uri.parse(QiniuHelper.getLargeWithKey(module.imgSrc)));
            contentLayout.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            if (!TextUtils.isEmpty(module.content)) {
                TextView textView = new TextView(this);
                textView.setText(EmojiParserOpt.parseToUnicode(module.content));
                textView.setTextColor(Color.parseColor("#333333"));
                textView.setPadding(0, AppUtility.dip2px(8), 0, AppUtility.dip2px(12));
                textView.setOnLongClickListener(ContentLongClickListener.of(this));
                contentLayout.addView(textView);
            }
        }
        mPraiseUsersLayout = (LinearLayout) mHeaderView.findViewById(R.id.praise_users_layout);
        displayPraiseUsers();
    }

    private void displayPraiseUsers() {
        List<PraiseItem> praises = mPhotoTopic.getPraiseMessage();
        mHeaderView.findViewById(R.id.praise_layout).setVisibility(praises.isEmpty() ? View.GONE : View.VISIBLE);
        // Cleared first, because praiseAction calls this again after each praise change.
        mPraiseUsersLayout.removeAllViews();
        // Example: 10 praises show 8 avatars plus the "more" icon; exactly 8 show all 8 and no
        // icon.
        for (int i = 0; i < praises.size() && i < MAX_PRAISE_USERS; i++) {
            SimpleDraweeView avatarView = (SimpleDraweeView) getLayoutInflater().inflate(R.layout.item_caption_praise_user, mPraiseUsersLayout, false);
            // The tag carries the PraiseItem that onPraiseUserAvatarClick reads back.
            avatarView.setTag(praises.get(i));
            avatarView.setImageURI(QiniuHelper.getAvatarThumbnail(praises.get(i).getAvatar()));
            avatarView.setOnClickListener(PraiseUserAvatarListener.of(this));
            mPraiseUsersLayout.addView(avatarView);
        }
        if (praises.size() > MAX_PRAISE_USERS) {
            IconicFontTextView moreView = new IconicFontTextView(this);
            moreView.setText("{xk-praise-more}");
            moreView.setTextSize(20);
            moreView.setOnClickListener(MorePraiseUsersListener.of(this));
            mPraiseUsersLayout.addView(moreView);
        }
    }

    final void initCommentView() {
        mCommentAdapter = new CommentListForScanAdapter(mContext, mCommentItems, mAuthor, mAccount, 2);
        mCommentAdapter.setOnItemClickListener(this);
        mCommentListView.setAdapter(mCommentAdapter);
        mFooterView = getLayoutInflater().inflate(R.layout.layout_caption_detail_comment_footer, mCommentListView, false);
        // The footer shows load-more progress; onLoadNoMoreData swaps its text and hides its
        // progress bar.
        mCommentListView.addFooterView(mFooterView);
        mCommentListView.setOnLoadMoreDataListener(new ParallaxPullListView.OnLoadMoreDataListener() {
            @Override
            public void onLoadNoMoreData() {
                ((TextView) mFooterView.findViewById(R.id.text_view)).setText("数据已经加载完毕");
                mFooterView.findViewById(R.id.footer_progress).setVisibility(View.GONE);
            }

            @Override
            public void onLoadMore() {
                // Moves to the next page before the request. loadCommentData appends it because it
                // is not page 1.
                mPage++;
                loadCommentData();
            }

            @Override
            public void setVisiableFooter(boolean flag) {
                mFooterView.setVisibility(flag ? View.VISIBLE : View.GONE);
            }
        });
    }

    final void loadCommentData() {
        // Captured so the callback works with the page it asked for, even if a refresh or
        // load-more changes mPage before the reply arrives.
        int page = mPage;
        ApiModule.apiService_1().photoTopicDetailOnlyCPages(Security.aesEncrypt(mAccount), Security.aesEncrypt(mPGuid), Security.aesEncrypt(mAuthor),
                Security.aesEncrypt(String.valueOf(page)), Security.aesEncrypt(String.valueOf(PER_PAGE)))
                .enqueue(new ReplyCallback<CommentRepo>(mContext) {
                    @Override
                    protected void onSuccess(CommentRepo repo) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        mCommentCount = repo.getRecordCount();
                        // A count of zero shows no number.
                        mCommentCountTextView.setText(mCommentCount > 0 ? String.valueOf(mCommentCount) : "");
                        // Page 1 replaces the list; later pages add to its end.
                        if (page == 1) {
                            mCommentItems.clear();
                        }
                        mCommentItems.addAll(repo.getCommentItemList());
                        // Rounds the page count up. Example: 45 comments give (45 + 19) / 20 = 3
                        // pages, so page 3 sets the no-more flag. With 0 comments the count is 0,
                        // so page 1 already has no more.
                        mCommentListView.setHaveNoMoreFlag(page >= (mCommentCount + PER_PAGE - 1) / PER_PAGE);
                        // Only a load-more request, never page 1, needs the list told that loading
                        // has finished.
                        if (page > 1) {
                            mCommentListView.onLoadMoreCompleted();
                        }
                        mCommentAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onResponse(retrofit2.Call<CommentRepo> call, retrofit2.Response<CommentRepo> response) {
                        // Runs before ReplyCallback handles the response, so the refresh spinner
                        // stops whatever super.onResponse then does.
                        mSwipeRefreshLayout.setRefreshing(false);
                        super.onResponse(call, response);
                    }
                });
    }

    /** 发送评论: the comment, or the reply to the comment the input box holds. */
    final void onSendCommentClick(View view) {
        // Drops a tap that comes too soon after the last one, so one comment is not sent twice.
        if (AppUtility.isFastClick()) {
            return;
        }
        // Trimmed, and emoji turned into aliases before sending; the screen turns them back with
        // EmojiParserOpt.parseToUnicode.
        String content = EmojiParser.parseToAliases(mCommentEditText.getText().toString().trim());
        // The box's tag is the CommentItem that prepareAddComment stored: an empty one for a
        // comment on the story, the target comment for a reply. CommentReply derives the isReply,
        // toUser and toGuid values from it.
        CommentReply to = new CommentReply((CommentItem) mCommentEditText.getTag());
        ProgressHUD.showLoadingMessage(mContext, "正在发送中...", false);
        ApiModule.apiService_1().photoTopicCommentAdd(Security.aesEncrypt(mAccount), Security.aesEncrypt(mPGuid), Security.aesEncrypt(content),
                Security.aesEncrypt(to.isReply), Security.aesEncrypt(to.toUser), Security.aesEncrypt(to.toGuid), Security.aesEncrypt(mAuthor))
                .enqueue(new ReplyCallback<XKRepo>(mContext) {
                    @Override
                    protected void onSuccess(XKRepo repo) {
                        ProgressHUD.showSuccessMessage(mContext, "发送成功!");
                        // Clearing the text also disables the send button through the TextWatcher.
                        // The input bar then gives way to the bottom bar, and the keyboard is
                        // hidden.
                        mCommentEditText.setText("");
                        mCommentLayout.setVisibility(View.GONE);
                        mBottomLayout.setVisibility(View.VISIBLE);
                        AppUtility.popSoftkeyboard(PhotoTopicDetailActivity.this, mCommentEditText, false);
                        // Reloads from page 1 so the new comment and the new count appear.
                        mPage = 1;
                        loadCommentData();
                    }
                });
    }

    /** 背景音乐: a tap on the wave pauses the music or plays it on. */
    final void onSoundWaveClick(View view) {
        if (mMediaPlayer == null) {
            return;
        }
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mSoundWaveView.stop();
        } else {
            mMediaPlayer.start();
            mSoundWaveView.start();
        }
    }

    /** 长按复制 */
    final boolean onContentLongClick(View view) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the tapped text view's text; returning true consumes the long press.
        clipboard.setPrimaryClip(ClipData.newPlainText("图说", ((TextView) view).getText()));
        ProgressHUD.showInfoMessage(mContext, "已复制");
        return true;
    }

    final void onAuthorAvatarClick(View view) {
        viewUser(mPhotoTopic.getAccount(), mPhotoTopic.isOffical());
    }

    final void onMorePraiseUsersClick(View view) {
        PraiseListActivity.launch(this, mPGuid, mAuthor, PraiseListActivity.TYPE_PHOTO_TOPIC);
    }

    final void onPraiseUserAvatarClick(View view) {
        PraiseItem item = (PraiseItem) view.getTag();
        viewUser(item.getAccount(), item.isAdmin());
    }

    private void viewUser(long account, boolean official) {
        // The user's own avatar goes to the 我 tab of MainActivity, unless that tab is already
        // showing; any other user's avatar opens their profile, with official passed as 1 or 0.
        if (mAccount.equals(String.valueOf(account))) {
            if (MainActivity.currentTabIndex != MainActivity.TAB_MINE) {
                MainActivity.launch(this, MainActivity.PAGE_MINE);
            }
        } else {
            UserProfileActivity.launch(this, String.valueOf(account), 1, official ? 1 : 0);
        }
    }

    private void follow(TextView followView) {
        ApiModule.apiService_1().addFriend(Security.aesEncrypt(mAccount), Security.aesEncrypt(mAuthor)).enqueue(new ReplyCallback<XKRepo>(mContext) {
            @Override
            protected void onSuccess(XKRepo repo) {
                // Same state as an already followed author at initContentView.
                followView.setText("已关注");
                followView.setEnabled(false);
            }
        });
    }

    void collectAction(View view) {
        // Either action can be tapped before the detail has arrived, so a missing story ends it
        // here.
        if (AppUtility.isFastClick() || mPhotoTopic == null) {
            return;
        }
        // Sends the wanted new state as "1" or "0". The local flag and icon change only after the
        // server succeeds, so a failure leaves the screen as it was.
        boolean collect = !mPhotoTopic.isCollect();
        ApiModule.apiService_1().photoTopicCollectionAdd(Security.aesEncrypt(mAccount), Security.aesEncrypt(mPGuid),
                Security.aesEncrypt(collect ? "1" : "0"), Security.aesEncrypt(mAuthor)).enqueue(new ReplyCallback<XKRepo>(mContext) {
            @Override
            protected void onSuccess(XKRepo repo) {
                mPhotoTopic.setCollect(collect);
                showCollected();
            }
        });
    }

    void praiseAction(View view) {
        if (AppUtility.isFastClick() || mPhotoTopic == null) {
            return;
        }
        boolean praise = !mPhotoTopic.isPraise();
        ApiModule.apiService_1().photoTopicPraiseAdd(Security.aesEncrypt(mAccount), Security.aesEncrypt(mPGuid),
                Security.aesEncrypt(praise ? "1" : "0"), Security.aesEncrypt(mAuthor)).enqueue(new ReplyCallback<XKRepo>(mContext) {
            @Override
            protected void onSuccess(XKRepo repo) {
                // Updates the story's praise list in place, so the header matches without a
                // reload: a praise puts the user first, and an unpraise removes every item with
                // the user's account.
                List<PraiseItem> praises = mPhotoTopic.getPraiseMessage();
                if (praise) {
                    PraiseItem item = new PraiseItem();
                    item.setAccount(currentUser.getAccount());
                    item.setAvatar(currentUser.getAvatar());
                    item.setNick(currentUser.getNickname());
                    praises.add(0, item);
                } else {
                    // Removing through the iterator avoids a ConcurrentModificationException while
                    // looping.
                    for (Iterator<PraiseItem> iterator = praises.iterator(); iterator.hasNext(); ) {
                        if (iterator.next().getAccount() == currentUser.getAccount()) {
                            iterator.remove();
                        }
                    }
                }
                mPhotoTopic.setPraise(praise);
                // Keeps the praise count in step with the list, plus or minus one.
                mPhotoTopic.setPraiseNum(mPhotoTopic.getPraiseNum() + (praise ? 1 : -1));
                showPraised();
                displayPraiseUsers();
            }
        });
    }

    private void showPraised() {
        mPraiseButton.setSelected(mPhotoTopic.isPraise());
        mPraiseButton.setText(mPhotoTopic.isPraise() ? R.string.icon_praise_selected : R.string.icon_praise);
    }

    private void showCollected() {
        mCollectButton.setSelected(mPhotoTopic.isCollect());
        mCollectButton.setText(mPhotoTopic.isCollect() ? R.string.icon_collect_selected : R.string.icon_collect);
    }

    void commentAction(View view) {
        // An empty CommentItem marks a comment on the story itself, not a reply.
        prepareAddComment(new CommentItem(), "你的评论会让作者更有动力");
    }

    private void prepareAddComment(CommentItem to, String hint) {
        mCommentEditText.setHint(hint);
        // onSendCommentClick reads this tag to know what the comment answers.
        mCommentEditText.setTag(to);
        mCommentLayout.setVisibility(View.VISIBLE);
        mBottomLayout.setVisibility(View.GONE);
        AppUtility.popSoftkeyboard(this, mCommentEditText, true);
    }

    void toCommentView(View view) {
        // Jumps to the first row after the headers, which is the first comment.
        mCommentListView.setSelection(mCommentListView.getHeaderViewsCount());
    }

    /** 分享图说: to a 星卡好友, or through the apps that take a shared text. */
    void shareAction(View view) {
        if (mPhotoTopic == null) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        // The share uses the image at the story's cover index as its picture.
        String cover = mPhotoTopic.getImgModule().get(mPhotoTopic.getCoverIndex()).imgSrc;
        // The shared text is the title, or 图说 when there is none, then a space and the cover's
        // URL.
        send.putExtra(Intent.EXTRA_TEXT, (TextUtils.isEmpty(mPhotoTopic.getTitle()) ? "图说" : mPhotoTopic.getTitle())
                + " " + QiniuHelper.getTopicCoverWithKey(cover));
        // ContactsActivity.share is given a callback that sends a TuShuoAttachment to a 星卡好友, and
        // the ACTION_SEND intent for other apps.
        ContactsActivity.share(this, () -> ContactsActivity.start(this, 2, new TuShuoAttachment("1", mPhotoTopic.getTitle(), cover, mAuthor, mPGuid)),
                send, "分享图说");
    }

    void onBack(View view) {
        finish();
    }

    @Override
    public void onItemReplyClick(View view, int position) {
        // A reply to a top-level comment, with a hint naming its author.
        CommentItem comment = mCommentItems.get(position);
        prepareAddComment(comment, "回复" + comment.getReviewUName());
    }

    @Override
    public void onItemPraiseClick(View view, int position) {
    }

    @Override
    public void onItemReplyToClick(View view, int groupPosition, int childPosition) {
        // A reply to a sub-comment. A sub-comment written by the signed-in user gets no reply box,
        // so users cannot reply to themselves.
        CommentItem reply = mCommentItems.get(groupPosition).getSubCommentItems().get(childPosition);
        if (!reply.getReviewUid().equals(mAccount)) {
            prepareAddComment(reply, "回复" + reply.getReviewUName());
        }
    }

    /** The story's detail: shown with its comments; a story the server no longer has is closed. */
    private static class DetailCallback implements Callback<PhotoTopicRepo> {
        final PhotoTopicDetailActivity activity;

        DetailCallback(PhotoTopicDetailActivity photoTopicDetailActivity) {
            this.activity = photoTopicDetailActivity;
        }

        @Override
        public void onResponse(Call<PhotoTopicRepo> call, Response<PhotoTopicRepo> response) {
            PhotoTopicRepo data = response.body();
            // A response without a body is treated as a failure, with an HttpException built from
            // that response.
            if (data == null) {
                onFailure(call, new HttpException(response));
                return;
            }
            // The four calls must stay in this order; see the class overview.
            if (data.isSuccess()) {
                this.activity.mPhotoTopic = data.getPhotoTopic();
                this.activity.initCommonView();
                this.activity.initContentView();
                this.activity.initCommentView();
                this.activity.loadCommentData();
                return;
            }
            String msg = data.getMsg();
            // This server message means the story no longer exists. The dialog cannot be closed by
            // touching outside it, so leaving goes through onDeleteConfirmed.
            if ("暂无数据".equals(msg)) {
                NormalDialog dialog = new NormalDialog(this.activity.mContext);
                dialog.isTitleShow(false).bgColor(Color.parseColor("#ffffff")).cornerRadius(5.0f).content("该图说已被删除").btnNum(1).btnText("确定").contentGravity(Gravity.CENTER).contentTextColor(Color.parseColor("#33333d")).dividerColor(Color.parseColor("#dcdce4")).btnTextSize(15.5f, 15.5f).btnTextColor(Color.parseColor("#ff2814"), Color.parseColor("#0077fe")).widthScale(0.85f).show();
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnBtnClickL(() -> onDeleteConfirmed(dialog));
                return;
            }
            // Any other failure message is shown, and the screen stays without content.
            ProgressHUD.showInfoMessage(this.activity.mContext, data.getMsg());
        }

        final void onDeleteConfirmed(NormalDialog dialog) {
            Intent intent = new Intent();
            // Sends back the position extra the caller put in, or -100 when there was none, with
            // result code 200.
            intent.putExtra("position", this.activity.getIntent().getIntExtra("position", -100));
            this.activity.setResult(200, intent);
            this.activity.finish();
            dialog.dismiss();
        }

        @Override
        public void onFailure(Call<PhotoTopicRepo> call, Throwable throwable) {
            Log.i("TAG", "-----错误提示----->" + throwable.getMessage());
            ProgressHUD.showInfoMessage(this.activity.mContext, this.activity.getString(R.string.common_network_error));
        }
    }

    /**
     * Each listener class below holds the activity and forwards its one callback to a handler on
     * it; the activity builds them with of().
     */
    private static final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
        private final PhotoTopicDetailActivity activity;

        private MediaPreparedListener(PhotoTopicDetailActivity photoTopicDetailActivity) {
            this.activity = photoTopicDetailActivity;
        }

        private static MediaPlayer.OnPreparedListener get(PhotoTopicDetailActivity photoTopicDetailActivity) {
            return new MediaPreparedListener(photoTopicDetailActivity);
        }

        public static MediaPlayer.OnPreparedListener of(PhotoTopicDetailActivity photoTopicDetailActivity) {
            return new MediaPreparedListener(photoTopicDetailActivity);
        }

        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            this.activity.onMediaPrepared(mediaPlayer);
        }
    }

    /**
     * Set on the player in initCommonView; each completion starts the next loop.
     */
    private static final class MediaCompletedListener implements MediaPlayer.OnCompletionListener {
        private final PhotoTopicDetailActivity activity;

        private MediaCompletedListener(PhotoTopicDetailActivity photoTopicDetailActivity) {
            this.activity = photoTopicDetailActivity;
        }

        private static MediaPlayer.OnCompletionListener get(PhotoTopicDetailActivity photoTopicDetailActivity) {
            return new MediaCompletedListener(photoTopicDetailActivity);
        }

        public static MediaPlayer.OnCompletionListener of(PhotoTopicDetailActivity photoTopicDetailActivity) {
            return new MediaCompletedListener(photoTopicDetailActivity);
        }

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            this.activity.onMediaCompleted(mediaPlayer);
        }
    }

    /**
     * Set on the send button in initCommonView.
     */
    private static final class SendCommentListener implements View.OnClickListener {
        private final PhotoTopicDetailActivity activity;

        private SendCommentListener(PhotoTopicDetailActivity photoTopicDetailActivity) {
            this.activity = photoTopicDetailActivity;
        }

        private static View.OnClickListener get(PhotoTopicDetailActivity photoTopicDetailActivity) {
            return new SendCommentListener(photoTopicDetailActivity);
        }

        public static View.OnClickListener of(PhotoTopicDetailActivity photoTopicDetailActivity) {
            return new SendCommentListener(photoTopicDetailActivity);
        }

        @Override
        public void onClick(View view) {
            this.activity.onSendCommentClick(view);
        }
    }

    /**
     * Set on the sound-wave view, which toggles the music.
     */
    private static final class SoundWaveListener implements View.OnClickListener {
        private final PhotoTopicDetailActivity activity;

        private SoundWaveListener(PhotoTopicDetailActivity photoTopicDetailActivity) {
            this.activity = photoTopicDetailActivity;
        }

        private static View.OnClickListener get(PhotoTopicDetailActivity photoTopicDetailActivity) {
            return new SoundWaveListener(photoTopicDetailActivity);
        }

        public static View.OnClickListener of(PhotoTopicDetailActivity photoTopicDetailActivity) {
            return new SoundWaveListener(photoTopicDetailActivity);
        }

        @Override
        public void onClick(View view) {
            this.activity.onSoundWaveClick(view);
        }
    }

    /**
     * Set on each story text view built in initContentView; returns the handler's true.
     */
    private static final class ContentLongClickListener implements View.OnLongClickListener {
        private final PhotoTopicDetailActivity activity;

        private ContentLongClickListener(PhotoTopicDetailActivity photoTopicDetailActivity) {
            this.activity = photoTopicDetailActivity;
        }

        private static View.OnLongClickListener get(PhotoTopicDetailActivity photoTopicDetailActivity) {
            return new ContentLongClickListener(photoTopicDetailActivity);
        }

        public static View.OnLongClickListener of(PhotoTopicDetailActivity photoTopicDetailActivity) {
            return new ContentLongClickListener(photoTopicDetailActivity);
        }

        @Override
        public boolean onLongClick(View view) {
            return this.activity.onContentLongClick(view);
        }
    }

    /**
     * Set on the author's avatar in the header.
     */
    private static final class AuthorAvatarListener implements View.OnClickListener {
        private final PhotoTopicDetailActivity activity;

        private AuthorAvatarListener(PhotoTopicDetailActivity photoTopicDetailActivity) {
            this.activity = photoTopicDetailActivity;
        }

        private static View.OnClickListener get(PhotoTopicDetailActivity photoTopicDetailActivity) {
            return new AuthorAvatarListener(photoTopicDetailActivity);
        }

        public static View.OnClickListener of(PhotoTopicDetailActivity photoTopicDetailActivity) {
            return new AuthorAvatarListener(photoTopicDetailActivity);
        }

        @Override
        public void onClick(View view) {
            this.activity.onAuthorAvatarClick(view);
        }
    }

    /**
     * Set on the "more" icon, shown only past eight praises.
     */
    private static final class MorePraiseUsersListener implements View.OnClickListener {
        private final PhotoTopicDetailActivity activity;

        private MorePraiseUsersListener(PhotoTopicDetailActivity photoTopicDetailActivity) {
            this.activity = photoTopicDetailActivity;
        }

        private static View.OnClickListener get(PhotoTopicDetailActivity photoTopicDetailActivity) {
            return new MorePraiseUsersListener(photoTopicDetailActivity);
        }

        public static View.OnClickListener of(PhotoTopicDetailActivity photoTopicDetailActivity) {
            return new MorePraiseUsersListener(photoTopicDetailActivity);
        }

        @Override
        public void onClick(View view) {
            this.activity.onMorePraiseUsersClick(view);
        }
    }

    /**
     * Set on each praise avatar; the handler reads the PraiseItem from the view's tag.
     */
    private static final class PraiseUserAvatarListener implements View.OnClickListener {
        private final PhotoTopicDetailActivity activity;

        private PraiseUserAvatarListener(PhotoTopicDetailActivity photoTopicDetailActivity) {
            this.activity = photoTopicDetailActivity;
        }

        private static View.OnClickListener get(PhotoTopicDetailActivity photoTopicDetailActivity) {
            return new PraiseUserAvatarListener(photoTopicDetailActivity);
        }

        public static View.OnClickListener of(PhotoTopicDetailActivity photoTopicDetailActivity) {
            return new PraiseUserAvatarListener(photoTopicDetailActivity);
        }

        @Override
        public void onClick(View view) {
            this.activity.onPraiseUserAvatarClick(view);
        }
    }
}
