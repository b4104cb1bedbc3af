/*
 * Binds a list of VideoInfo records into RecyclerView rows. Each row shows an author header, a
 * list-mode video player with a frame thumbnail, a title, content, up to three tags, a praise bar
 * with up to eight avatars and up to five comment lines. Data enters through notifyDataChanged,
 * which either replaces or appends to the one backing list that getItemCount, onBindViewHolder and
 * the click handlers all read. Each clickable view gets a small static listener class that stores
 * the adapter plus the item or position captured at bind time, then calls back into a
 * package-private on...Click method. Most of those methods forward to the OnItemClickListener
 * given to setOnItemClickListener and do nothing while it is null; the praise-user list and the
 * long-press copy dialog are handled inside the adapter itself.
 */
package com.lormeren.xingka.ui.caption.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lormeren.iconicfontengine.widget.IconicFontTextView;
import com.lormeren.xingka.Global;
import com.lormeren.xingka.R;
import com.lormeren.xingka.api.model.CommentItem;
import com.lormeren.xingka.api.model.PraiseItem;
import com.lormeren.xingka.api.model.VideoInfo;
import com.lormeren.xingka.entity.OperationType;
import com.lormeren.xingka.ui.caption.PraiseListActivity;
import com.lormeren.xingka.utils.AppUtility;
import com.lormeren.xingka.utils.EmojiParserOpt;
import com.lormeren.xingka.utils.QiniuHelper;
import com.lormeren.xingka.widget.CommentTextView;
import com.lormeren.xingka.widget.InteractiveActionBar;
import com.shizhefei.mvc.IDataAdapter;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

/**
 * 瞟两眼列表: each video with its author, tags, praises and first comments; the item's actions go to the listener.
 */
public class ScanWorldListAdapter extends RecyclerView.Adapter<ScanWorldListAdapter.ItemViewHolder> implements IDataAdapter<List<VideoInfo>> {
    /**
     * Prefix shared by the playable video URL and the frame-grab thumbnail URL, both built from
     * getVideoGuid in onBindViewHolder.
     */
    public static final String VIDEO_HOST = "http://video.media.example/";
    /**
     * Equals the number of CommentTextView slots in bindComments; a server comment count above it
     * makes the more-comments button visible.
     */
    private static final int MAX_COMMENTS = 5;
    /**
     * An Activity rather than a plain Context, because it is also passed to
     * PraiseListActivity.launch and used to create the long-press Dialog.
     */
    private final Activity mContext;
    /**
     * Account of the viewing user, compared with each item's account as a string to hide the
     * follow button on the user's own posts.
     */
    private final String mAccount;
    /**
     * The only store of rows; it is final and changes only through clear and addAll in
     * notifyDataChanged.
     */
    private final List<VideoInfo> mVideoInfos = new ArrayList<>();
    /**
     * May stay null; every method that forwards to it checks first, so clicks are then silently
     * dropped.
     */
    private OnItemClickListener mOnItemClickListener;

    public ScanWorldListAdapter(Activity context, String account) {
        mContext = context;
        mAccount = account;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout params from the XML apply.
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_scan_world, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        VideoInfo item = mVideoInfos.get(position);
        // The account is converted to a string once and reused as the last name fallback and for
        // the own-post check below.
        String account = String.valueOf(item.getAccount());

        if (item.getImg() == null || item.getImg().equals(CommentItem.NO_GUID)) {
            holder.avatar.setImageURI(Uri.parse("res:///" + R.mipmap.ic_avatar_default));
        } else {
            holder.avatar.setImageURI(Uri.parse(QiniuHelper.getThumbnail96Url(item.getImg())));
        }
        // Name precedence is remark, then nick with emoji codes converted to Unicode, then the
        // bare account string, so a blank remark never hides a nick.
        if (!TextUtils.isEmpty(item.getRemark())) {
            holder.name.setText(item.getRemark());
        } else if (!TextUtils.isEmpty(item.getNick())) {
            holder.name.setText(EmojiParserOpt.parseToUnicode(item.getNick()));
        } else {
            holder.name.setText(account);
        }
        // The admin badge is set on every bind so a recycled row never keeps a previous item's
        // badge.
        holder.officalAccount.setVisibility(item.isIsAdmin() ? View.VISIBLE : View.GONE);
        // The 13 characters at indexes 6 to 18 of getAddTime are parsed as a long for
        // Global.dayToNow; a value shorter than 19 characters throws
        // StringIndexOutOfBoundsException and a non-digit there throws NumberFormatException.
        holder.aftertime.setText(Global.dayToNow(Long.parseLong(item.getAddTime().substring(6, 19))));
        // A post by the viewing user gets no follow button at all; the else branch must reset
        // visibility, because the holder may come from such a row.
        if (mAccount.equals(account)) {
            holder.addFollowButton.setVisibility(View.GONE);
        } else {
            holder.addFollowButton.setVisibility(View.VISIBLE);
            // When already a friend, the button is shown selected, disabled and with fixed text,
            // so it cannot be pressed again; otherwise it takes the add-follow string resource.
            holder.addFollowButton.setSelected(item.isIsFriend());
            holder.addFollowButton.setEnabled(!item.isIsFriend());
            if (item.isIsFriend()) {
                holder.addFollowButton.setText("已关注");
            } else {
                holder.addFollowButton.setText(R.string.caption_add_follow);
            }
        }

        // The layout tag caches which video this holder last set up, so rebinding the same item
        // skips player setUp and the Glide thumbnail load and leaves player state alone.
        Object tag = holder.videoLayout.getTag();
        if (tag == null || !tag.toString().equals(item.getV_Guid())) {
            holder.videoLayout.setTag(item.getV_Guid());
            holder.jcVideoView.setUp(VIDEO_HOST + item.getVideoGuid(), JCVideoPlayer.SCREEN_LAYOUT_LIST, "");
            Glide.with(mContext).load(String.format(VIDEO_HOST + "%s?vframe/jpg/offset/1/w/1024", item.getVideoGuid()))
                    .into(holder.jcVideoView.thumbImageView);
        }
        holder.jcVideoView.setTag("untimely");

        // Each optional block sets both VISIBLE and GONE explicitly, because recycled holders keep
        // whatever visibility the last item left.
        if (TextUtils.isEmpty(item.getAddress())) {
            holder.ll_address.setVisibility(View.GONE);
        } else {
            holder.ll_address.setVisibility(View.VISIBLE);
            holder.mAddress.setText(item.getAddress());
        }
        if (TextUtils.isEmpty(item.getTitle())) {
            holder.tvTitle.setVisibility(View.GONE);
        } else {
            holder.tvTitle.setVisibility(View.VISIBLE);
            holder.tvTitle.setText(item.getTitle());
            // The long-press listener keeps the adapter position from this bind; the click
            // listener keeps the item and looks up its index only at click time.
            holder.tvTitle.setOnLongClickListener(TitleLongClickListener.of(this, item, item.getTitle(), position));
            holder.tvTitle.setOnClickListener(TitleListener.of(this, item));
        }
        if (TextUtils.isEmpty(item.getContent())) {
            holder.content.setVisibility(View.GONE);
        } else {
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(EmojiParserOpt.parseToUnicode(item.getContent()));
            holder.content.setOnLongClickListener(ContentLongClickListener.of(this, item, item.getContent(), position));
            holder.content.setOnClickListener(ContentListener.of(this, item));
        }
        // The separator is hidden only when both title and content are hidden, so this line must
        // run after both visibilities above are set.
        holder.ivLine.setVisibility(holder.tvTitle.getVisibility() == View.GONE && holder.content.getVisibility() == View.GONE
                ? View.GONE : View.VISIBLE);

        // Tag chips are created per bind, so old chips from a recycled row are removed first;
        // without this, chips would pile up on each rebind.
        holder.label.removeAllViews();
        List<VideoInfo.TagMessageBean> labels = item.getTagMessage();
        if (labels == null || labels.isEmpty()) {
            holder.labelTotal.setVisibility(View.GONE);
        } else {
            holder.labelTotal.setVisibility(View.VISIBLE);
            holder.labelTotal.setOnClickListener(LabelsListener.of(this));
            // Only the first three tags are shown: a list of five yields chips for indexes 0, 1
            // and 2.
            for (int i = 0; i < 3 && i < labels.size(); i++) {
                TextView textView = new TextView(mContext);
                String tagName = labels.get(i).getTagname();
                textView.setText(tagName);
                textView.setTag(tagName);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(13);
                textView.setTextColor(Color.parseColor("#e98d2d"));
                textView.setBackgroundResource(R.drawable.bg_tag_scanworld);
                // Shorter names get wider side padding: a two-character name gets 20dp each side,
                // a three-character one 15dp, with 2dp top and bottom.
                int padding = AppUtility.dip2px(tagName.length() > 2 ? 15 : 20);
                textView.setPadding(padding, AppUtility.dip2px(2), padding, AppUtility.dip2px(2));
                LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lps.setMargins(0, 0, AppUtility.dip2px(8), 0);
                // Every chip gets a listener bound to the same item; the clicked chip arrives as
                // the view, and its tag holds the tag name set above.
                textView.setOnClickListener(LabelTextListener.of(this, item));
                holder.label.addView(textView, lps);
            }
        }

        // The collect icon's glyph and selected state both follow isIsCollect, so a recycled row
        // never shows a stale collected state.
        View collect = holder.interactiveActionBar.findViewById(R.id.ifb_collect);
        ((TextView) collect).setText(item.isIsCollect() ? R.string.icon_collect_selected : R.string.icon_collect);
        collect.setSelected(item.isIsCollect());
        // These lambdas hand the whole InteractiveActionBar, not the pressed icon, to the
        // listener, along with the position captured at this bind.
        collect.setOnClickListener(v -> relayOperation(holder.interactiveActionBar, position, OperationType.collect));
        holder.interactiveActionBar.findViewById(R.id.ifb_comment)
                .setOnClickListener(v -> relayOperation(holder.interactiveActionBar, position, OperationType.comment));
        holder.interactiveActionBar.findViewById(R.id.ifb_share)
                .setOnClickListener(v -> relayOperation(holder.interactiveActionBar, position, OperationType.share));
        holder.praise.setText(item.isIsPraise() ? R.string.icon_praise_selected : R.string.icon_praise);
        holder.praise.setSelected(item.isIsPraise());
        // The praise listener keeps the holder so the callback can reach this row's praise count,
        // avatar strip and divider.
        holder.praise.setOnClickListener(PraiseListener.of(this, holder, item));
        bindPraises(holder, item);
        bindComments(holder, item);

        // Avatar and follow clicks both reach onItemChildClick with the same position; the
        // listener tells them apart only by the view passed in.
        holder.avatar.setOnClickListener(AvatarListener.of(this, position));
        holder.addFollowButton.setOnClickListener(FollowListener.of(this, position));
        holder.itemView.setOnClickListener(ItemListener.of(this, holder, position));
    }

    /**
     * Fills the praise bar: the count always shows getPraiseNum, while the avatar strip and its
     * divider appear only when the praise list is non-empty.
     */
    private void bindPraises(ItemViewHolder holder, VideoInfo item) {
        List<PraiseItem> praises = item.getPraiseMessage();
        holder.praiseCountText.setText(String.valueOf(item.getPraiseNum()));
        int visibility = praises == null || praises.isEmpty() ? View.GONE : View.VISIBLE;
        holder.praiseShowLayout.setVisibility(visibility);
        holder.praiseDivider.setVisibility(visibility);
        // Tapping the strip opens the full praise list for this video through onPraiseUsersClick.
        holder.praiseShowLayout.setOnClickListener(PraiseUsersListener.of(this, item));
        // Avatars are inflated fresh on each bind, so old ones are cleared first to keep a
        // recycled row from mixing two items' users.
        holder.praiseUsersLayout.removeAllViews();
        // The null check sits inside the loop condition, so a null list simply adds nothing; at
        // most eight avatars are added, so twelve praises still show eight.
        for (int i = 0; praises != null && i < praises.size() && i < 8; i++) {
            SimpleDraweeView avatarView = (SimpleDraweeView) LayoutInflater.from(mContext)
                    .inflate(R.layout.item_caption_praise_user, holder.praiseUsersLayout, false);
            String avatar = praises.get(i).getAvatar();
            // No default is set here, so a null or NO_GUID avatar leaves whatever image the
            // inflated layout defines.
            if (avatar != null && !avatar.equals(CommentItem.NO_GUID)) {
                avatarView.setImageURI(Uri.parse(QiniuHelper.getThumbnail96Url(avatar)));
            }
            holder.praiseUsersLayout.addView(avatarView);
        }
    }

    /**
     * Fills the five fixed comment lines from the item's comment list and toggles the more button
     * from the server-side comment count.
     */
    private void bindComments(ItemViewHolder holder, VideoInfo item) {
        CommentTextView[] lines = {holder.comment0, holder.comment1, holder.comment2, holder.comment3, holder.comment4};
        List<CommentItem> comments = item.getCommentMessage();
        // A null comment list counts as zero comments, which hides the whole comments block.
        int count = comments == null ? 0 : comments.size();
        holder.commentsLayout.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        holder.commentsLayout.setOnClickListener(CommentsListener.of(this, item));
        for (int i = 0; i < lines.length; i++) {
            if (i < count) {
                CommentItem comment = comments.get(i);
                lines[i].setVisibility(View.VISIBLE);
                lines[i].setComment(EmojiParserOpt.parseToUnicode(comment.getReviewUName()), comment.getToUName(),
                        EmojiParserOpt.parseToUnicode(comment.getContent()));
            } else {
                lines[i].setVisibility(View.GONE);
            }
        }
        // The button follows getCommentNum, not the list size: a count of 7 with five comments
        // loaded shows it, a count of exactly 5 does not.
        holder.more_comments.setVisibility(item.getCommentNum() > MAX_COMMENTS ? View.VISIBLE : View.GONE);
        holder.more_comments.setOnClickListener(CommentsListener.of(this, item));
    }

    /**
     * Shared path for the collect, comment and share actions, passing the operation type along and
     * doing nothing when no listener is set.
     */
    private void relayOperation(View view, int position, OperationType type) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onOperationClicked(view, position, type);
        }
    }

    /**
     * Returning true consumes the long press, so the view's click listener does not fire as well;
     * the item argument is not used here.
     */
    boolean onTitleLongClick(VideoInfo item, String text, int position, View view) {
        showDelDialog("复制", text, view, position);
        return true;
    }

    /**
     * Content long press behaves exactly like title long press, opening the same copy dialog for
     * the pressed text.
     */
    boolean onContentLongClick(VideoInfo item, String text, int position, View view) {
        return onTitleLongClick(item, text, position, view);
    }

    void onLabelTextClick(VideoInfo item, View view) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemLabelTextClick(view, item);
        }
    }

    /**
     * The index is looked up when clicked, so it matches the list even after changes since
     * binding; an item no longer in the list yields -1.
     */
    void onTitleClick(VideoInfo item, View view) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, mVideoInfos.indexOf(item));
        }
    }

    void onContentClick(VideoInfo item, View view) {
        onTitleClick(item, view);
    }

    /**
     * Opens the praise list activity directly rather than going through the listener, so it works
     * even when no listener is set.
     */
    void onPraiseUsersClick(VideoInfo item, View view) {
        PraiseListActivity.launch(mContext, item.getV_Guid(), String.valueOf(item.getAccount()), 3);
    }

    /**
     * Comment taps from the comments block or the more button reuse the comment operation path,
     * with the item's current index looked up at click time.
     */
    void onCommentsClick(VideoInfo item, View view) {
        relayOperation(view, mVideoInfos.indexOf(item), OperationType.comment);
    }

    void onLabelsClick(View view) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemLabelClick(view);
        }
    }

    /**
     * The listener always receives the row's root view, whichever view actually took the click.
     */
    void onItemViewClick(ItemViewHolder holder, int position, View view) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(holder.itemView, position);
        }
    }

    void onAvatarClick(int position, View view) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemChildClick(view, position);
        }
    }

    void onFollowClick(int position, View view) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemChildClick(view, position);
        }
    }

    /**
     * The praise bar views are passed along so the listener can update the count and avatar strip
     * in place without a rebind.
     */
    void onPraiseButtonClick(ItemViewHolder holder, VideoInfo item, View view) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onPraiseClick(view, holder.praiseCountText, holder.praiseShowLayout, holder.praiseDivider,
                    holder.praiseUsersLayout, item);
        }
    }

    /** 长按弹窗: the first option (复制) copies the pressed text. */
    private void showDelDialog(String firstText, String secondText, View targetView, int position) {
        // Builds a fresh dialog on each long press; its copy and cancel listeners both keep a
        // reference to it so they can dismiss it.
        Dialog dialog = new Dialog(mContext, R.style.select_label_dialog);
        dialog.setContentView(R.layout.dialog_item_long_press);
        TextView first = (TextView) dialog.findViewById(R.id.tv_first_option);
        first.setText(firstText);
        // The option's own label travels along as the clip label, while secondText is the pressed
        // title or content that actually gets copied.
        first.setOnClickListener(CopyListener.of(this, firstText, secondText, targetView, position, dialog));
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(CancelListener.of(dialog));
        dialog.show();
    }

    /**
     * Copies the text, then reports a long click for the original view and position, and only then
     * dismisses the dialog.
     */
    void onCopyClick(String firstText, String secondText, View targetView, int position, Dialog dialog, View view) {
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(firstText, secondText));
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemLongClick(targetView, position);
        }
        dialog.dismiss();
    }

    /**
     * Static because dismissing needs no adapter state.
     */
    static void onCancelClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    @Override
    public int getItemCount() {
        return mVideoInfos.size();
    }

    @Override
    public void notifyDataChanged(List<VideoInfo> data, boolean isRefresh) {
        if (isRefresh) {
            mVideoInfos.clear();
        }
        mVideoInfos.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public List<VideoInfo> getData() {
        // Returns the backing list itself, so changes made through it also change what the adapter
        // shows.
        return mVideoInfos;
    }

    @Override
    public boolean isEmpty() {
        return mVideoInfos.isEmpty();
    }

    /**
     * Callbacks for everything the adapter does not handle itself; each is called only when a
     * listener is set.
     */
    public interface OnItemClickListener {
        void onOperationClicked(View view, int position, OperationType type);

        /**
         * Receives the row's praise views so the handler can refresh them directly after changing
         * the praise state.
         */
        void onPraiseClick(View view, TextView praiseCountText, LinearLayout praiseShowLayout, View praiseDivider,
                           LinearLayout praiseUsersLayout, VideoInfo item);

        /**
         * Fired for taps on the row, the title and the content.
         */
        void onItemClick(View convertView, int position);

        /**
         * Fired only after the copy option in the long-press dialog is chosen, not on the long
         * press itself.
         */
        void onItemLongClick(View convertView, int position);

        void onItemChildClick(View view, int position);

        /**
         * Fired when the tag area is tapped; it carries no item or position.
         */
        void onItemLabelClick(View view);

        void onItemLabelTextClick(View view, VideoInfo item);
    }

    /**
     * Holds every view of one row; bindComments orders the five comment views into an array, so
     * the comment0 to comment4 order matters.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sdv_avatar)
        SimpleDraweeView avatar;
        @BindView(R.id.tv_officalaccount)
        ImageView officalAccount;
        @BindView(R.id.tv_username)
        TextView name;
        @BindView(R.id.tv_aftertime)
        TextView aftertime;
        @BindView(R.id.btn_add_follow)
        IconicFontTextView addFollowButton;
        @BindView(R.id.video_layout)
        LinearLayout videoLayout;
        @BindView(R.id.custom_videoplayer_standard)
        JCVideoPlayerStandard jcVideoView;
        @BindView(R.id.iv_line_image)
        ImageView ivLine;
        @BindView(R.id.at_address_layout)
        LinearLayout ll_address;
        @BindView(R.id.tv_address)
        TextView mAddress;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView content;
        @BindView(R.id.interactive_actionbar)
        InteractiveActionBar interactiveActionBar;
        @BindView(R.id.ifb_praise)
        IconicFontTextView praise;
        @BindView(R.id.divider_praise)
        View praiseDivider;
        @BindView(R.id.layout_praise)
        LinearLayout praiseShowLayout;
        @BindView(R.id.text_praise_count)
        TextView praiseCountText;
        @BindView(R.id.layout_praise_users)
        LinearLayout praiseUsersLayout;
        @BindView(R.id.ll_label)
        LinearLayout label;
        @BindView(R.id.label_total)
        LinearLayout labelTotal;
        @BindView(R.id.layout_comments)
        LinearLayout commentsLayout;
        @BindView(R.id.tv_more)
        IconicFontTextView more_comments;
        @BindView(R.id.tv_comment_0)
        CommentTextView comment0;
        @BindView(R.id.tv_comment_1)
        CommentTextView comment1;
        @BindView(R.id.tv_comment_2)
        CommentTextView comment2;
        @BindView(R.id.tv_comment_3)
        CommentTextView comment3;
        @BindView(R.id.tv_comment_4)
        CommentTextView comment4;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills all the annotated fields here, so they are usable as soon as
            // onCreateViewHolder returns.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Stores the item, text and bind-time position so a long press on the title can open the copy
     * dialog for that text.
     */
    private static final class TitleLongClickListener implements View.OnLongClickListener {
        private final ScanWorldListAdapter adapter;
        private final VideoInfo videoInfo;
        private final String text;
        private final int position;

        private TitleLongClickListener(ScanWorldListAdapter scanWorldListAdapter, VideoInfo videoInfo, String text, int position) {
            this.adapter = scanWorldListAdapter;
            this.videoInfo = videoInfo;
            this.text = text;
            this.position = position;
        }

        /**
         * get and of both build a new listener with the same arguments.
         */
        private static View.OnLongClickListener get(ScanWorldListAdapter scanWorldListAdapter, VideoInfo videoInfo, String text, int position) {
            return new TitleLongClickListener(scanWorldListAdapter, videoInfo, text, position);
        }

        public static View.OnLongClickListener of(ScanWorldListAdapter scanWorldListAdapter, VideoInfo videoInfo, String text, int position) {
            return new TitleLongClickListener(scanWorldListAdapter, videoInfo, text, position);
        }

        @Override
        public boolean onLongClick(View view) {
            return this.adapter.onTitleLongClick(this.videoInfo, this.text, this.position, view);
        }
    }

    /**
     * Same shape as the title version, but routes to onContentLongClick, which shares the title's
     * handling.
     */
    private static final class ContentLongClickListener implements View.OnLongClickListener {
        private final ScanWorldListAdapter adapter;
        private final VideoInfo videoInfo;
        private final String text;
        private final int position;

        private ContentLongClickListener(ScanWorldListAdapter scanWorldListAdapter, VideoInfo videoInfo, String text, int position) {
            this.adapter = scanWorldListAdapter;
            this.videoInfo = videoInfo;
            this.text = text;
            this.position = position;
        }

        private static View.OnLongClickListener get(ScanWorldListAdapter scanWorldListAdapter, VideoInfo videoInfo, String text, int position) {
            return new ContentLongClickListener(scanWorldListAdapter, videoInfo, text, position);
        }

        public static View.OnLongClickListener of(ScanWorldListAdapter scanWorldListAdapter, VideoInfo videoInfo, String text, int position) {
            return new ContentLongClickListener(scanWorldListAdapter, videoInfo, text, position);
        }

        @Override
        public boolean onLongClick(View view) {
            return this.adapter.onContentLongClick(this.videoInfo, this.text, this.position, view);
        }
    }

    /**
     * One instance per tag chip, all bound to the same item; the chip itself reaches the adapter
     * as the view.
     */
    private static final class LabelTextListener implements View.OnClickListener {
        private final ScanWorldListAdapter adapter;
        private final VideoInfo videoInfo;

        private LabelTextListener(ScanWorldListAdapter scanWorldListAdapter, VideoInfo videoInfo) {
            this.adapter = scanWorldListAdapter;
            this.videoInfo = videoInfo;
        }

        private static View.OnClickListener get(ScanWorldListAdapter scanWorldListAdapter, VideoInfo videoInfo) {
            return new LabelTextListener(scanWorldListAdapter, videoInfo);
        }

        public static View.OnClickListener of(ScanWorldListAdapter scanWorldListAdapter, VideoInfo videoInfo) {
            return new LabelTextListener(scanWorldListAdapter, videoInfo);
        }

        @Override
        public void onClick(View view) {
            this.adapter.onLabelTextClick(this.videoInfo, view);
        }
    }

    /**
     * Keeps the item rather than a position so the adapter can resolve its index at click time.
     */
    private static final class TitleListener implements View.OnClickListener {
        private final ScanWorldListAdapter adapter;
        private final VideoInfo videoInfo;

        private TitleListener(ScanWorldListAdapter scanWorldListAdapter, VideoInfo videoInfo) {
            this.adapter = scanWorldListAdapter;
            this.videoInfo = videoInfo;
        }

        private static View.OnClickListener get(ScanWorldListAdapter scanWorldListAdapter, VideoInfo videoInfo) {
            return new TitleListener(scanWorldListAdapter, videoInfo);
        }

        public static View.OnClickListener of(ScanWorldListAdapter scanWorldListAdapter, VideoInfo videoInfo) {
            return new TitleListener(scanWorldListAdapter, videoInfo);
        }

        @Override
        public void onClick(View view) {
            this.adapter.onTitleClick(this.videoInfo, view);
        }
    }

    /**
     * Same as TitleListener but for the content text, which the adapter routes to the same click
     * handling.
     */
    private static final class ContentListener implements View.OnClickListener {
        private final ScanWorldListAdapter adapter;
        private final VideoInfo videoInfo;

        private ContentListener(ScanWorldListAdapter scanWorldListAdapter, VideoInfo videoInfo) {
            this.adapter = scanWorldListAdapter;
            this.videoInfo = videoInfo;
        }

        private static View.OnClickListener get(ScanWorldListAdapter scanWorldListAdapter, VideoInfo videoInfo) {
            return new ContentListener(scanWorldListAdapter, videoInfo);
        }

        public static View.OnClickListener of(ScanWorldListAdapter scanWorldListAdapter, VideoInfo videoInfo) {
            return new ContentListener(scanWorldListAdapter, videoInfo);
        }

        @Override
        public void onClick(View view) {
            this.adapter.onContentClick(this.videoInfo, view);
        }
    }

    /**
     * Bound to the praise avatar strip; opens the full praise list for its video.
     */
    private static final class PraiseUsersListener implements View.OnClickListener {
        private final ScanWorldListAdapter adapter;
        private final VideoInfo videoInfo;

        private PraiseUsersListener(ScanWorldListAdapter scanWorldListAdapter, VideoInfo videoInfo) {
            this.adapter = scanWorldListAdapter;
            this.videoInfo = videoInfo;
        }

        private static View.OnClickListener get(ScanWorldListAdapter scanWorldListAdapter, VideoInfo videoInfo) {
            return new PraiseUsersListener(scanWorldListAdapter, videoInfo);
        }

        public static View.OnClickListener of(ScanWorldListAdapter scanWorldListAdapter, VideoInfo videoInfo) {
            return new PraiseUsersListener(scanWorldListAdapter, videoInfo);
        }

        @Override
        public void onClick(View view) {
            this.adapter.onPraiseUsersClick(this.videoInfo, view);
        }
    }

    /**
     * Used for both the comments block and the more-comments button, so both open the comment
     * operation for the same item.
     */
    private static final class CommentsListener implements View.OnClickListener {
        private final ScanWorldListAdapter adapter;
        private final VideoInfo videoInfo;

        private CommentsListener(ScanWorldListAdapter scanWorldListAdapter, VideoInfo videoInfo) {
            this.adapter = scanWorldListAdapter;
            this.videoInfo = videoInfo;
        }

        private static View.OnClickListener get(ScanWorldListAdapter scanWorldListAdapter, VideoInfo videoInfo) {
            return new CommentsListener(scanWorldListAdapter, videoInfo);
        }

        public static View.OnClickListener of(ScanWorldListAdapter scanWorldListAdapter, VideoInfo videoInfo) {
            return new CommentsListener(scanWorldListAdapter, videoInfo);
        }

        @Override
        public void onClick(View view) {
            this.adapter.onCommentsClick(this.videoInfo, view);
        }
    }

    /**
     * Carries only the adapter, since a tag-area tap reports no item or position.
     */
    private static final class LabelsListener implements View.OnClickListener {
        private final ScanWorldListAdapter adapter;

        private LabelsListener(ScanWorldListAdapter scanWorldListAdapter) {
            this.adapter = scanWorldListAdapter;
        }

        private static View.OnClickListener get(ScanWorldListAdapter scanWorldListAdapter) {
            return new LabelsListener(scanWorldListAdapter);
        }

        public static View.OnClickListener of(ScanWorldListAdapter scanWorldListAdapter) {
            return new LabelsListener(scanWorldListAdapter);
        }

        @Override
        public void onClick(View view) {
            this.adapter.onLabelsClick(view);
        }
    }

    /**
     * Keeps the holder and bind-time position so the adapter can report the row's root view for
     * any tap on the row.
     */
    private static final class ItemListener implements View.OnClickListener {
        private final ScanWorldListAdapter adapter;
        private final ScanWorldListAdapter.ItemViewHolder holder;
        private final int position;

        private ItemListener(ScanWorldListAdapter scanWorldListAdapter, ScanWorldListAdapter.ItemViewHolder itemViewHolder, int position) {
            this.adapter = scanWorldListAdapter;
            this.holder = itemViewHolder;
            this.position = position;
        }

        private static View.OnClickListener get(ScanWorldListAdapter scanWorldListAdapter, ScanWorldListAdapter.ItemViewHolder itemViewHolder, int position) {
            return new ItemListener(scanWorldListAdapter, itemViewHolder, position);
        }

        public static View.OnClickListener of(ScanWorldListAdapter scanWorldListAdapter, ScanWorldListAdapter.ItemViewHolder itemViewHolder, int position) {
            return new ItemListener(scanWorldListAdapter, itemViewHolder, position);
        }

        @Override
        public void onClick(View view) {
            this.adapter.onItemViewClick(this.holder, this.position, view);
        }
    }

    /**
     * The position is fixed when the row is bound, unlike the item-based listeners, which look up
     * the index on click.
     */
    private static final class AvatarListener implements View.OnClickListener {
        private final ScanWorldListAdapter adapter;
        private final int position;

        private AvatarListener(ScanWorldListAdapter scanWorldListAdapter, int position) {
            this.adapter = scanWorldListAdapter;
            this.position = position;
        }

        private static View.OnClickListener get(ScanWorldListAdapter scanWorldListAdapter, int position) {
            return new AvatarListener(scanWorldListAdapter, position);
        }

        public static View.OnClickListener of(ScanWorldListAdapter scanWorldListAdapter, int position) {
            return new AvatarListener(scanWorldListAdapter, position);
        }

        @Override
        public void onClick(View view) {
            this.adapter.onAvatarClick(this.position, view);
        }
    }

    /**
     * Same position-based forwarding as the avatar listener, so follow taps reach onItemChildClick
     * too.
     */
    private static final class FollowListener implements View.OnClickListener {
        private final ScanWorldListAdapter adapter;
        private final int position;

        private FollowListener(ScanWorldListAdapter scanWorldListAdapter, int position) {
            this.adapter = scanWorldListAdapter;
            this.position = position;
        }

        private static View.OnClickListener get(ScanWorldListAdapter scanWorldListAdapter, int position) {
            return new FollowListener(scanWorldListAdapter, position);
        }

        public static View.OnClickListener of(ScanWorldListAdapter scanWorldListAdapter, int position) {
            return new FollowListener(scanWorldListAdapter, position);
        }

        @Override
        public void onClick(View view) {
            this.adapter.onFollowClick(this.position, view);
        }
    }

    /**
     * Keeps the holder so the callback receives this row's praise views, not those of whichever
     * row is bound later.
     */
    private static final class PraiseListener implements View.OnClickListener {
        private final ScanWorldListAdapter adapter;
        private final ScanWorldListAdapter.ItemViewHolder holder;
        private final VideoInfo videoInfo;

        private PraiseListener(ScanWorldListAdapter scanWorldListAdapter, ScanWorldListAdapter.ItemViewHolder itemViewHolder, VideoInfo videoInfo) {
            this.adapter = scanWorldListAdapter;
            this.holder = itemViewHolder;
            this.videoInfo = videoInfo;
        }

        private static View.OnClickListener get(ScanWorldListAdapter scanWorldListAdapter, ScanWorldListAdapter.ItemViewHolder itemViewHolder, VideoInfo videoInfo) {
            return new PraiseListener(scanWorldListAdapter, itemViewHolder, videoInfo);
        }

        public static View.OnClickListener of(ScanWorldListAdapter scanWorldListAdapter, ScanWorldListAdapter.ItemViewHolder itemViewHolder, VideoInfo videoInfo) {
            return new PraiseListener(scanWorldListAdapter, itemViewHolder, videoInfo);
        }

        @Override
        public void onClick(View view) {
            this.adapter.onPraiseButtonClick(this.holder, this.videoInfo, view);
        }
    }

    /**
     * Carries everything the copy step needs: the clip label, the text, the original view and
     * position, and the dialog to close.
     */
    private static final class CopyListener implements View.OnClickListener {
        private final ScanWorldListAdapter adapter;
        private final String firstText;
        private final String secondText;
        private final View targetView;
        private final int position;
        private final Dialog dialog;

        private CopyListener(ScanWorldListAdapter scanWorldListAdapter, String firstText, String secondText, View targetView, int position, Dialog dialog) {
            this.adapter = scanWorldListAdapter;
            this.firstText = firstText;
            this.secondText = secondText;
            this.targetView = targetView;
            this.position = position;
            this.dialog = dialog;
        }

        private static View.OnClickListener get(ScanWorldListAdapter scanWorldListAdapter, String firstText, String secondText, View targetView, int position, Dialog dialog) {
            return new CopyListener(scanWorldListAdapter, firstText, secondText, targetView, position, dialog);
        }

        public static View.OnClickListener of(ScanWorldListAdapter scanWorldListAdapter, String firstText, String secondText, View targetView, int position, Dialog dialog) {
            return new CopyListener(scanWorldListAdapter, firstText, secondText, targetView, position, dialog);
        }

        @Override
        public void onClick(View view) {
            this.adapter.onCopyClick(this.firstText, this.secondText, this.targetView, this.position, this.dialog, view);
        }
    }

    /**
     * Only dismisses the dialog; it holds no adapter reference because onCancelClick is static.
     */
    private static final class CancelListener implements View.OnClickListener {
        private final Dialog dialog;

        private CancelListener(Dialog dialog) {
            this.dialog = dialog;
        }

        private static View.OnClickListener get(Dialog dialog) {
            return new CancelListener(dialog);
        }

        public static View.OnClickListener of(Dialog dialog) {
            return new CancelListener(dialog);
        }

        @Override
        public void onClick(View view) {
            ScanWorldListAdapter.onCancelClick(this.dialog, view);
        }
    }
}
