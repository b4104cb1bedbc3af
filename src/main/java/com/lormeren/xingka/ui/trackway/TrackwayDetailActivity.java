/*
 * Shows one travel-together post as a header above its paged comment list, and lets the user
 * praise, collect, comment, reply, share or, as author, delete it. onCreate sends a read mark and
 * a detail request. Only when the detail arrives are mInfo, the header and the comment adapter
 * built, after which the first comment page loads, so the actions check mInfo first. mPage and
 * mMaxPage hold the paging state that the pull handlers, sendComment and loadComments share. Every
 * request parameter goes through Security.aesEncrypt.
 */
package com.lormeren.xingka.ui.trackway;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lormeren.iconicfontengine.widget.IconicFontTextView;
import com.lormeren.xingka.Global;
import com.lormeren.xingka.R;
import com.lormeren.xingka.api.ApiModule;
import com.lormeren.xingka.api.CommentReply;
import com.lormeren.xingka.api.ReplyCallback;
import com.lormeren.xingka.api.model.CommentItem;
import com.lormeren.xingka.api.model.CommentRepo;
import com.lormeren.xingka.api.model.TravelTogetherImgMoudle;
import com.lormeren.xingka.api.model.TravelTogetherInfo;
import com.lormeren.xingka.api.model.TravelTogetherRepo;
import com.lormeren.xingka.api.model.XKRepo;
import com.lormeren.xingka.ui.chat.activity.ContactsActivity;
import com.lormeren.xingka.ui.chat.session.extenion.TuShuoAttachment;
import com.lormeren.xingka.ui.BaseActivity;
import com.lormeren.xingka.ui.caption.adapter.CommentListForScanAdapter;
import com.lormeren.xingka.ui.common.PhotoPagerActivity;
import com.lormeren.xingka.ui.trackway.adapter.TrackwayImageAdapterRv;
import com.lormeren.xingka.utils.AppUtility;
import com.lormeren.xingka.utils.EmojiParserOpt;
import com.lormeren.xingka.utils.QiniuHelper;
import com.lormeren.xingka.utils.Security;
import com.lormeren.xingka.widget.ProgressHUD;
import com.vdurmont.emoji.EmojiParser;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import hani.momanii.supernova_emoji_library.Actions.EmojIconActions;
import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

/**
 * 旅拼详情: a travel post (its author, text, images, when, route, expenses, people, requirement) and its comments,
 * paged by pulling; praise, collect, comment and reply, share; its author can delete it.
 */
public class TrackwayDetailActivity extends BaseActivity implements CommentListForScanAdapter.OnItemClickListener {
    private static final String KEY_T_GUID = "KEY_TGUID";
    private static final String KEY_AUTHOR_ACCOUNT = "KEY_AUTHOR";
    /**
     * Comments per request, and the divisor used to work out mMaxPage.
     */
    private static final int PER_PAGE = 20;
    /** The result when the post is gone (deleted here, or by the server). */
    public static final int RESULT_DELETED = 200;

    FrameLayout mContainer;
    IconicFontTextView mBack;
    TextView mTitleView;
    IconicFontTextView mRightView;
    RelativeLayout mToolbar;
    PullToRefreshListView mRefreshListview;
    LinearLayout mCommentLayout;
    EmojiconEditText mCommentEditText;
    ImageView mEmojiButton;
    ImageView mSubmitButton;
    LinearLayout mBottomLayout;
    IconicFontTextView mCollectButton;
    IconicFontTextView mPraiseButton;
    TextView mCommentCountTextView;

    /**
     * The signed-in user's account as a string, compared with mAuthor to decide who may delete and
     * whose replies are skipped.
     */
    private String mAccount;
    private String mTGuid;
    private String mAuthor;
    /**
     * Null until the detail request succeeds.
     */
    private TravelTogetherInfo mInfo;
    private final List<CommentItem> mComments = new ArrayList<>();
    private CommentListForScanAdapter mCommentAdapter;
    private View mHeaderView;
    /**
     * The comment page last asked for, starting at 1.
     */
    private int mPage = 1;
    /**
     * Page count from the latest comment response; 0 until one arrives.
     */
    private int mMaxPage;

    /**
     * Both values come back as intent extras and go, encrypted, into the requests made here.
     */
    public static void launch(Activity from, String tGuid, String authorAccount) {
        Intent intent = new Intent(from, TrackwayDetailActivity.class);
        intent.putExtra(KEY_T_GUID, tGuid);
        intent.putExtra(KEY_AUTHOR_ACCOUNT, authorAccount);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trackway_detail);
        ButterKnife.bind(this);
        mAccount = String.valueOf(currentUser.getAccount());
        mTGuid = getIntent().getStringExtra(KEY_T_GUID);
        mAuthor = getIntent().getStringExtra(KEY_AUTHOR_ACCOUNT);
        mTitleView.setText("旅拼");
        mRightView.setText("{xk-more}");
        // The more menu, whose only item deletes, appears only on the user's own post.
        mRightView.setVisibility(mAccount.equals(mAuthor) ? View.VISIBLE : View.GONE);
        new EmojIconActions(this, mContainer, mCommentEditText, mEmojiButton).setIconsIds(R.drawable.icon_keyboard, R.drawable.icon_smile);
        mSubmitButton.setOnClickListener(v -> sendComment());
        mPraiseButton.setOnClickListener(v -> praise());
        mCollectButton.setOnClickListener(v -> collect());
        // Records a read; the reply is ignored.
        ApiModule.apiService_1().travelTogetherReadAdd(Security.aesEncrypt(mTGuid), Security.aesEncrypt(mAuthor)).enqueue(new ReplyCallback<XKRepo>(this) {
            @Override
            protected void onSuccess(XKRepo repo) {
            }
        });
        ApiModule.apiService_1().travelTogetherDetailNoC(Security.aesEncrypt(mAccount), Security.aesEncrypt(mTGuid), Security.aesEncrypt(mAuthor))
                .enqueue(new ReplyCallback<TravelTogetherRepo>(this) {
                    @Override
                    protected void onSuccess(TravelTogetherRepo repo) {
                        // The order matters: showPost builds mHeaderView and mCommentAdapter,
                        // which showPraised and loadComments then use.
                        mInfo = repo.getTravelTogether();
                        showPost();
                        loadComments();
                    }
                });
    }

    private void showPost() {
        ListView list = mRefreshListview.getRefreshableView();
        // Inflated with the list as parent for its layout params but not attached; addHeaderView
        // attaches it, before setAdapter as older ListView versions require.
        mHeaderView = getLayoutInflater().inflate(R.layout.layout_trackway_detail_header, list, false);
        list.addHeaderView(mHeaderView);
        ((SimpleDraweeView) mHeaderView.findViewById(R.id.sdv_avatar)).setImageURI(QiniuHelper.getAvatarThumbnail(mInfo.getImg()));
        ((TextView) mHeaderView.findViewById(R.id.tv_username)).setText(TextUtils.isEmpty(mInfo.getNick())
                ? String.valueOf(mInfo.getAccount()) : EmojiParserOpt.parseToUnicode(mInfo.getNick()));
        ((TextView) mHeaderView.findViewById(R.id.tv_aftertime)).setText(Global.dayToNow(Long.parseLong(mInfo.getAddTime().substring(6, 19))));
        // The follow button and the official badge in this header are always hidden here.
        mHeaderView.findViewById(R.id.btn_add_follow).setVisibility(View.GONE);
        mHeaderView.findViewById(R.id.tv_officalaccount).setVisibility(View.GONE);
        ((TextView) mHeaderView.findViewById(R.id.tv_trackway_title)).setText(mInfo.title);
        ((TextView) mHeaderView.findViewById(R.id.tv_content)).setText(EmojiParserOpt.parseToUnicode(mInfo.content));
        // Each trip row is hidden when its value is empty.
        text(R.id.tv_selected_time, mInfo.travelTime);
        text(R.id.tv_selected_route, mInfo.route);
        text(R.id.tv_select_expenses, mInfo.expenses);
        text(R.id.tv_slelct_numbers, mInfo.numbers);
        text(R.id.tv_slelct_requirement, mInfo.requirement);
        ArrayList<String> keys = new ArrayList<>();
        // Only the image keys go to the thumbnails; full-size URLs are built only when the pager
        // opens.
        for (TravelTogetherImgMoudle image : mInfo.imgModule) {
            keys.add(image.imgSrc);
        }
        RecyclerView images = (RecyclerView) mHeaderView.findViewById(R.id.recycler_view);
        images.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        images.setAdapter(new TrackwayImageAdapterRv(this, keys, 1, v -> {
            ArrayList<String> photos = new ArrayList<>();
            for (String key : keys) {
                photos.add(QiniuHelper.getOriginalWithKey(key));
            }
            // The thumbnail's tag is its index, so the pager opens on the tapped photo.
            startActivity(new Intent(this, PhotoPagerActivity.class).putExtra("current_item", (int) v.getTag())
                    .putExtra("photos", photos).putExtra("type", 1).putExtra("user_nick", mInfo.getNick()));
        }));
        // Both read mInfo and mHeaderView, so they can run only once the header exists.
        showPraised();
        showCollected();
        mCommentAdapter = new CommentListForScanAdapter(this, mComments, mAuthor, mAccount, 3);
        mCommentAdapter.setOnItemClickListener(this);
        list.setAdapter(mCommentAdapter);
        // BOTH lets a pull down reload page 1 and a pull up fetch the next page.
        mRefreshListview.setMode(PullToRefreshBase.Mode.BOTH);
        mRefreshListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPage = 1;
                loadComments();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // At the last page, e.g. mPage 3 of 3, nothing is fetched and the indicator is
                // just stopped.
                if (mPage < mMaxPage) {
                    mPage++;
                    loadComments();
                } else {
                    mRefreshListview.onRefreshComplete();
                }
            }
        });
    }

    /** A row of the trip, hidden when the post leaves it out. */
    private void text(int id, String text) {
        // Hides the whole parent row, label included, when text is null or empty.
        TextView view = (TextView) mHeaderView.findViewById(id);
        view.setText(text);
        ((View) view.getParent()).setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    private void loadComments() {
        // Captures the requested page so the reply is applied to that page even if mPage changes
        // before it arrives.
        int page = mPage;
        ApiModule.apiService_1().travelTogetherDetailOnlyCPages(Security.aesEncrypt(mAccount), Security.aesEncrypt(mTGuid), Security.aesEncrypt(mAuthor),
                Security.aesEncrypt(String.valueOf(page)), Security.aesEncrypt(String.valueOf(PER_PAGE)))
                .enqueue(new ReplyCallback<CommentRepo>(this) {
                    @Override
                    protected void onSuccess(CommentRepo repo) {
                        mRefreshListview.onRefreshComplete();
                        // A ceiling division: 45 records give (45 + 19) / 20 = 3 pages, 40 give 59
                        // / 20 = 2, and 0 give 0.
                        mMaxPage = (repo.getRecordCount() + PER_PAGE - 1) / PER_PAGE;
                        // Zero records leave the counter blank rather than showing 0.
                        mCommentCountTextView.setText(repo.getRecordCount() > 0 ? String.valueOf(repo.getRecordCount()) : "");
                        // Page 1 replaces the list; any later page appends to it.
                        if (page == 1) {
                            mComments.clear();
                        }
                        mComments.addAll(repo.getCommentItemList());
                        mCommentAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void sendComment() {
        // Drops a tap that follows another too quickly.
        if (AppUtility.isFastClick()) {
            return;
        }
        // Emoji are turned into text aliases before sending; input that is empty after trimming
        // sends nothing.
        String content = EmojiParser.parseToAliases(mCommentEditText.getText().toString().trim());
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // The edit text's tag holds the comment being answered, set by prepareAddComment, and a
        // blank CommentItem means a top-level comment. CommentReply turns it into the reply flag,
        // target user and target id.
        CommentReply to = new CommentReply((CommentItem) mCommentEditText.getTag());
        ApiModule.apiService_1().travelTogetherCommentAdd(Security.aesEncrypt(mAccount), Security.aesEncrypt(mTGuid), Security.aesEncrypt(content),
                Security.aesEncrypt(to.isReply), Security.aesEncrypt(to.toUser), Security.aesEncrypt(to.toGuid), Security.aesEncrypt(mAuthor))
                .enqueue(new ReplyCallback<XKRepo>(this) {
                    @Override
                    protected void onSuccess(XKRepo repo) {
                        ProgressHUD.showSuccessMessage(mContext, "发送成功!");
                        mCommentEditText.setText("");
                        mCommentLayout.setVisibility(View.GONE);
                        mBottomLayout.setVisibility(View.VISIBLE);
                        // Reloads from page 1 so the new comment appears and paging starts over.
                        mPage = 1;
                        loadComments();
                    }
                });
    }

    private void praise() {
        // mInfo is null until the detail arrives, so taps before then do nothing.
        if (AppUtility.isFastClick() || mInfo == null) {
            return;
        }
        // Toggles: sends 1 to praise and 0 to take the praise back.
        boolean praise = !mInfo.isPraise();
        ApiModule.apiService_1().travelTogetherPraiseAdd(Security.aesEncrypt(mAccount), Security.aesEncrypt(mTGuid),
                Security.aesEncrypt(praise ? "1" : "0"), Security.aesEncrypt(mAuthor)).enqueue(new ReplyCallback<XKRepo>(this) {
            @Override
            protected void onSuccess(XKRepo repo) {
                // Local state and the count change only after the server accepts, e.g. 4 praises
                // become 5, or 3 after an unpraise.
                mInfo.setPraise(praise);
                mInfo.setPraiseNum(mInfo.getPraiseNum() + (praise ? 1 : -1));
                showPraised();
            }
        });
    }

    private void collect() {
        if (AppUtility.isFastClick() || mInfo == null) {
            return;
        }
        boolean collect = !mInfo.isCollect();
        ApiModule.apiService_1().travelTogetherCollectionAdd(Security.aesEncrypt(mAccount), Security.aesEncrypt(mTGuid),
                Security.aesEncrypt(collect ? "1" : "0"), Security.aesEncrypt(mAuthor)).enqueue(new ReplyCallback<XKRepo>(this) {
            @Override
            protected void onSuccess(XKRepo repo) {
                // Changed only after the server accepts, as with praise, but with no count to
                // update.
                mInfo.setCollect(collect);
                showCollected();
            }
        });
    }

    /**
     * Mirrors mInfo's praise flag on the bottom button and its count in the header, e.g. 5人赞过.
     */
    private void showPraised() {
        mPraiseButton.setSelected(mInfo.isPraise());
        mPraiseButton.setText(mInfo.isPraise() ? R.string.icon_praise_selected : R.string.icon_praise);
        ((TextView) mHeaderView.findViewById(R.id.tv_praise_count)).setText(mInfo.getPraiseNum() + "人赞过");
    }

    private void showCollected() {
        mCollectButton.setSelected(mInfo.isCollect());
        mCollectButton.setText(mInfo.isCollect() ? R.string.icon_collect_selected : R.string.icon_collect);
    }

    /**
     * Points the next sendComment at to, through the edit text's tag, swaps the bottom bar for the
     * input bar and raises the keyboard.
     */
    private void prepareAddComment(CommentItem to, String hint) {
        mCommentEditText.setHint(hint);
        mCommentEditText.setTag(to);
        mCommentLayout.setVisibility(View.VISIBLE);
        mBottomLayout.setVisibility(View.GONE);
        AppUtility.popSoftkeyboard(this, mCommentEditText, true);
    }

    void backClicked() {
        finish();
    }

    /** 删除旅拼, for its author. */
    void onRightClick() {
        // The sheet's only item deletes, so choosing it sends the delete request.
        ActionSheetDialog dialog = new ActionSheetDialog(this, new String[]{"删除旅拼"}, null);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL((parent, view, position, id) -> {
            dialog.dismiss();
            ApiModule.apiService_1().travelTogetherDel(Security.aesEncrypt(mAccount), Security.aesEncrypt(mTGuid)).enqueue(new ReplyCallback<XKRepo>(this) {
                @Override
                protected void onSuccess(XKRepo repo) {
                    ProgressHUD.showSuccessMessage(mContext, "旅拼已删除");
                    // Tells the opener the post is gone.
                    setResult(RESULT_DELETED);
                    finish();
                }
            });
        });
    }

    void shareAction(View view) {
        if (mInfo == null) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, mInfo.title + " " + mInfo.route + " " + mInfo.travelTime);
        // Uses the first image key as the cover, or null for a post without images.
        String cover = mInfo.imgModule.isEmpty() ? null : mInfo.imgModule.get(0).imgSrc;
        // The runnable posts the story into an in-app chat as an attachment, while send carries
        // the plain-text share for other apps.
        ContactsActivity.share(this, () -> ContactsActivity.start(this, 2, new TuShuoAttachment("0", mInfo.title, cover, mAuthor, mTGuid)),
                send, "分享旅拼");
    }

    void commentAction(View view) {
        // A fresh CommentItem marks a top-level comment rather than a reply.
        prepareAddComment(new CommentItem(), "说说你的想法");
    }

    void toCommentView(View view) {
        ListView list = mRefreshListview.getRefreshableView();
        // Scrolls to the first row after all the headers, where the comments begin.
        list.setSelection(list.getHeaderViewsCount());
    }

    @Override
    public void onItemReplyClick(View view, int position) {
        // position indexes mComments directly, and the hint names the comment's author.
        prepareAddComment(mComments.get(position), "回复" + mComments.get(position).getReviewUName());
    }

    @Override
    public void onItemPraiseClick(View view, int position) {
    }

    @Override
    public void onItemReplyToClick(View view, int groupPosition, int childPosition) {
        CommentItem reply = mComments.get(groupPosition).getSubCommentItems().get(childPosition);
        // A reply written by the user is not answered.
        if (!reply.getReviewUid().equals(mAccount)) {
            prepareAddComment(reply, "回复" + reply.getReviewUName());
        }
    }
}
