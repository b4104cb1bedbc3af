/*
 * RecyclerView adapter for a paged list of photo stories, fed through
 * IDataAdapter.notifyDataChanged, which replaces the list on refresh and appends otherwise.
 * onBindViewHolder fills a recycled row from one PhotoTopic. It hands images, praises and comments
 * to helpers that reset every view they touch, since rows are reused. Clicks go through small
 * listener classes that capture the story and position at bind time and forward to the adapter's
 * on...Click methods. Expanded text is tracked per story guid in mExpanded, so it survives
 * recycling.
 */
package com.lormeren.xingka.ui.caption.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lormeren.iconicfontengine.widget.IconicFontTextView;
import com.lormeren.xingka.Global;
import com.lormeren.xingka.R;
import com.lormeren.xingka.api.model.CommentItem;
import com.lormeren.xingka.api.model.ImageModule;
import com.lormeren.xingka.api.model.PhotoTopic;
import com.lormeren.xingka.api.model.PraiseItem;
import com.lormeren.xingka.ui.caption.PhotoTopicDetail2Activity;
import com.lormeren.xingka.ui.caption.PhotoTopicDetailActivity;
import com.lormeren.xingka.ui.mine.UserProfileActivity;
import com.lormeren.xingka.utils.EmojiParserOpt;
import com.lormeren.xingka.utils.QiniuHelper;
import com.lormeren.xingka.widget.CommentTextView;
import com.lormeren.xingka.widget.InteractiveActionBar;
import com.lormeren.xingka.widget.flingswipe.SwipeFlingAdapterView;
import com.shizhefei.mvc.IDataAdapter;
import com.takwolf.android.aspectratio.AspectRatioLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import butterknife.ButterKnife;

/**
 * 图说列表: each photo story with its author, images (one cover, or a stack to swipe through), text, praises and
 * first comments. A tap opens the story; "more comments" its comment list; a long press copies its text.
 */
public class CaptionListAdapter extends RecyclerView.Adapter<CaptionListAdapter.ItemViewHolder> implements IDataAdapter<List<PhotoTopic>> {
    /**
     * Matches the five comment lines in each row; further comments are reached only through the
     * comment screen.
     */
    private static final int MAX_COMMENTS = 5;
    /**
     * Lines of story text shown while a story is collapsed.
     */
    private static final int COLLAPSED_LINES = 4;
    private final Activity mContext;
    private final String mAccount;
    private final List<PhotoTopic> mPhotoTopics = new ArrayList<>();
    /**
     * Guids of stories whose text is expanded. Keying by guid rather than position lets the state
     * follow the story when rows are recycled or pages appended.
     */
    private final Set<String> mExpanded = new HashSet<>();

    public CaptionListAdapter(Activity context, String account) {
        mContext = context;
        mAccount = account;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_caption_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        PhotoTopic item = mPhotoTopics.get(position);
        holder.avatar.setImageURI(QiniuHelper.getAvatarThumbnail(item.getImg()));
        // Offical accounts open the profile with 1 as the last argument, others with 0.
        holder.avatar.setOnClickListener(v -> UserProfileActivity.launch(mContext, String.valueOf(item.getAccount()), 2, item.isOffical() ? 1 : 0));
        // Falls back to the account number when the story has no nickname.
        holder.name.setText(TextUtils.isEmpty(item.getNick()) ? String.valueOf(item.getAccount()) : EmojiParserOpt.parseToUnicode(item.getNick()));
        holder.officalAccount.setVisibility(item.isOffical() ? View.VISIBLE : View.GONE);
        // Only the 13 characters from index 6 to 18 of the add time are parsed as a long; a
        // shorter or non-numeric value throws here.
        holder.aftertime.setText(Global.dayToNow(Long.parseLong(item.getAddTime().substring(6, 19))));
        // The follow button is always hidden in this list.
        holder.addFollowButton.setVisibility(View.GONE);
        holder.ll_address.setVisibility(TextUtils.isEmpty(item.getAddress()) ? View.GONE : View.VISIBLE);
        holder.mAddress.setText(item.getAddress());

        String text = text(item);
        holder.content.setText(EmojiParserOpt.parseToUnicode(text));
        holder.content.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        // Set on every bind, since a recycled row may still carry another story's expanded state.
        holder.content.setMaxLines(mExpanded.contains(item.getpGuid()) ? Integer.MAX_VALUE : COLLAPSED_LINES);
        holder.content.setOnLongClickListener(new ContentLongClickListener(this, item, text, position));
        holder.content.setOnClickListener(new StoryListener(this, item, position));
        // The toggle appears for more than four lines or more than 120 characters; e.g. a title
        // plus four image texts splits into 5 lines and shows it.
        holder.moreContentBtn.setVisibility(text.split("\n").length > COLLAPSED_LINES || text.length() > 120 ? View.VISIBLE : View.GONE);
        holder.moreContentBtn.setOnClickListener(new MoreContentListener(this, item, holder));
        bindImages(holder, item, position);

        // Praise, comment, collect and share all open the story's detail screen rather than acting
        // in place.
        for (int id : new int[]{R.id.ifb_praise, R.id.ifb_comment, R.id.ifb_collect, R.id.ifb_share}) {
            holder.interactiveActionBar.findViewById(id).setOnClickListener(new StoryListener(this, item, position));
        }
        ((TextView) holder.interactiveActionBar.findViewById(R.id.ifb_praise)).setText(item.isPraise() ? R.string.icon_praise_selected : R.string.icon_praise);
        ((TextView) holder.interactiveActionBar.findViewById(R.id.ifb_collect)).setText(item.isCollect() ? R.string.icon_collect_selected : R.string.icon_collect);
        bindPraises(holder, item);
        bindComments(holder, item, position);
    }

    /** The story's text: its title, then the text of each image. */
    private static String text(PhotoTopic item) {
        // The title comes first, then each non-empty image text. A newline is added only once the
        // builder holds something, so an empty title with texts a and b gives a and b on two lines
        // with no leading blank line.
        StringBuilder text = new StringBuilder(TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
        for (ImageModule module : item.getImgModule()) {
            if (!TextUtils.isEmpty(module.content)) {
                text.append(text.length() > 0 ? "\n" : "").append(module.content);
            }
        }
        return text.toString();
    }

    private void bindImages(ItemViewHolder holder, PhotoTopic item, int position) {
        List<ImageModule> images = item.getImgModule();
        // A single image shows as a still cover; two or more show as a swipe stack.
        boolean stack = images.size() > 1;
        holder.coverImage.setVisibility(stack ? View.GONE : View.VISIBLE);
        holder.swipeViewLayout.setVisibility(stack ? View.VISIBLE : View.GONE);
        if (!stack) {
            // Expects at least one image module and a cover index within the module list.
            Glide.with(mContext).load(QiniuHelper.getTopicCoverWithKey(images.get(item.getCoverIndex()).imgSrc)).into(holder.coverImage);
            holder.coverImage.setOnClickListener(new StoryListener(this, item, position));
            return;
        }
        // The keys are copied into a new list, so rotating the stack leaves the story's module
        // list in its order.
        List<String> keys = new ArrayList<>();
        for (ImageModule module : images) {
            keys.add(module.imgSrc);
        }
        ImageStackAdapter stackAdapter = new ImageStackAdapter(keys);
        holder.swipeView.setFlingListener(new com.lorentzos.flingswipe.SwipeFlingAdapterView.onFlingListener() {
            @Override
            public void removeFirstObjectInAdapter() {
                // The same keys list backs stackAdapter, so moving the top key to the end rotates
                // the stack instead of emptying it: [a, b, c] becomes [b, c, a].
                keys.add(keys.remove(0));
                stackAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLeftCardExit(Object card) {
            }

            @Override
            public void onRightCardExit(Object card) {
            }

            @Override
            public void onAdapterAboutToEmpty(int itemsInAdapter) {
            }

            @Override
            public void onScroll(float scrollProgressPercent) {
            }
        });
        // A tap on the top card opens the story, like a tap on a single cover.
        holder.swipeView.setOnItemClickListener((itemPosition, dataObject) -> onStoryClick(item, position, holder.swipeView));
        holder.swipeView.setAdapter(stackAdapter);
    }

    /** The images of a stack, the first on top: flinging it aside puts it at the bottom. */
    private final class ImageStackAdapter extends BaseAdapter {
        /**
         * Shared with the fling listener in bindImages, which reorders it in place before
         * notifying.
         */
        private final List<String> keys;

        ImageStackAdapter(List<String> keys) {
            this.keys = keys;
        }

        @Override
        public int getCount() {
            return keys.size();
        }

        @Override
        public Object getItem(int position) {
            return keys.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a view the fling view hands back; scale type and layout params are set each
            // time so a fresh view fills the card.
            SimpleDraweeView image = convertView == null ? new SimpleDraweeView(mContext) : (SimpleDraweeView) convertView;
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The tag holds the image key this card shows.
            image.setTag(keys.get(position));
            image.setImageURI(QiniuHelper.getTopicCoverWithKey(keys.get(position)));
            return image;
        }
    }

    private void bindPraises(ItemViewHolder holder, PhotoTopic item) {
        List<PraiseItem> praises = item.getPraiseMessage();
        // The praise block and its divider are hidden together when no praise list came with the
        // story.
        int visibility = praises.isEmpty() ? View.GONE : View.VISIBLE;
        holder.praiseShowLayout.setVisibility(visibility);
        holder.praiseDivider.setVisibility(visibility);
        // The count comes from getPraiseNum, so it can be larger than the number of avatars drawn.
        holder.praiseCountText.setText(String.valueOf(item.getPraiseNum()));
        // Cleared first, since a recycled row still holds the previous story's avatars.
        holder.praiseUsersLayout.removeAllViews();
        // At most 8 avatars are drawn; e.g. 12 praises draw the first 8.
        for (int i = 0; i < praises.size() && i < 8; i++) {
            SimpleDraweeView avatarView = (SimpleDraweeView) LayoutInflater.from(mContext)
                    .inflate(R.layout.item_caption_praise_user, holder.praiseUsersLayout, false);
            avatarView.setImageURI(QiniuHelper.getAvatarThumbnail(praises.get(i).getAvatar()));
            holder.praiseUsersLayout.addView(avatarView);
        }
    }

    private void bindComments(ItemViewHolder holder, PhotoTopic item, int position) {
        CommentTextView[] lines = {holder.comment0, holder.comment1, holder.comment2, holder.comment3, holder.comment4};
        List<CommentItem> comments = item.getCommentMessage();
        holder.commentsLayout.setVisibility(comments.isEmpty() ? View.GONE : View.VISIBLE);
        for (int i = 0; i < lines.length; i++) {
            lines[i].setVisibility(i < comments.size() ? View.VISIBLE : View.GONE);
            if (i < comments.size()) {
                CommentItem comment = comments.get(i);
                lines[i].setComment(EmojiParserOpt.parseToUnicode(comment.getReviewUName()), comment.getToUName(),
                        EmojiParserOpt.parseToUnicode(comment.getContent()));
            }
        }
        // Decided by the total from getCommentNum, not the list size: a story with 7 comments
        // shows the link even when only 5 came with it.
        holder.more_comments.setVisibility(item.getCommentNum() > MAX_COMMENTS ? View.VISIBLE : View.GONE);
        holder.more_comments.setOnClickListener(new MoreCommentsListener(this, position, item));
    }

    /** 展开/收起 the story's text. */
    void onMoreContentClick(PhotoTopic item, ItemViewHolder holder, View view) {
        // remove returns false when the guid was absent, so this one step toggles: collapsed
        // stories are added, expanded ones dropped.
        if (!mExpanded.remove(item.getpGuid())) {
            mExpanded.add(item.getpGuid());
        }
        holder.content.setMaxLines(mExpanded.contains(item.getpGuid()) ? Integer.MAX_VALUE : COLLAPSED_LINES);
        // The arrow points up while expanded and down while collapsed.
        holder.moreContentBtn.setImageResource(mExpanded.contains(item.getpGuid()) ? android.R.drawable.arrow_up_float : android.R.drawable.arrow_down_float);
    }

    boolean onContentLongClick(PhotoTopic item, String text, int position, View view) {
        showDelDialog("复制", text, view, position);
        // Returning true consumes the long press, so the content's click listener does not also
        // open the story.
        return true;
    }

    void onStoryClick(PhotoTopic item, int position, View view) {
        PhotoTopicDetailActivity.launch(mContext, item.getpGuid(), String.valueOf(item.getAccount()));
    }

    void onMoreCommentsClick(int position, PhotoTopic item, View view) {
        // More comments opens PhotoTopicDetail2Activity, a different screen from the one a story
        // tap opens.
        PhotoTopicDetail2Activity.launch(mContext, item.getpGuid(), String.valueOf(item.getAccount()));
    }

    /** 长按弹窗: the first option (复制) copies the pressed text. */
    private void showDelDialog(String firstText, String secondText, View targetView, int position) {
        Dialog dialog = new Dialog(mContext, R.style.select_label_dialog);
        dialog.setContentView(R.layout.dialog_item_long_press);
        TextView first = (TextView) dialog.findViewById(R.id.tv_first_option);
        first.setText(firstText);
        // The listener carries both strings and the dialog, so copying also closes the dialog.
        first.setOnClickListener(new CopyListener(this, firstText, secondText, targetView, position, dialog));
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new CancelListener(dialog));
        dialog.show();
    }

    void onCopyClick(String firstText, String secondText, View targetView, int position, Dialog dialog, View view) {
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // firstText becomes the clip's label and secondText, the story text, its content.
        clipboard.setPrimaryClip(ClipData.newPlainText(firstText, secondText));
        dialog.dismiss();
    }

    static void onCancelClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    @Override
    public int getItemCount() {
        return mPhotoTopics.size();
    }

    @Override
    public void notifyDataChanged(List<PhotoTopic> data, boolean isRefresh) {
        // A refresh replaces the stories; otherwise the new page is appended after those already
        // shown.
        if (isRefresh) {
            mPhotoTopics.clear();
        }
        mPhotoTopics.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public List<PhotoTopic> getData() {
        // Returns the adapter's own list, so changes made through it show only after a notify
        // call.
        return mPhotoTopics;
    }

    @Override
    public boolean isEmpty() {
        return mPhotoTopics.isEmpty();
    }

    /**
     * Holds one row's views; the constructor calls ButterKnife.bind on the item view.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatar;
        TextView name;
        TextView aftertime;
        TextView content;
        LinearLayout ll_address;
        TextView mAddress;
        IconicFontTextView more_comments;
        CommentTextView comment0;
        CommentTextView comment1;
        CommentTextView comment2;
        CommentTextView comment3;
        CommentTextView comment4;
        LinearLayout commentsLayout;
        LinearLayout imagesLayout;
        ImageView coverImage;
        AspectRatioLayout swipeViewLayout;
        SwipeFlingAdapterView swipeView;
        LinearLayout praiseShowLayout;
        LinearLayout praiseUsersLayout;
        IconicFontTextView addFollowButton;
        TextView praiseCountText;
        ImageView officalAccount;
        ImageView moreContentBtn;
        View praiseDivider;
        InteractiveActionBar interactiveActionBar;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Captures the holder too, so the toggle updates the very row that was clicked.
     */
    private static final class MoreContentListener implements View.OnClickListener {
        private final CaptionListAdapter adapter;
        private final PhotoTopic photoTopic;
        private final CaptionListAdapter.ItemViewHolder itemViewHolder;

        MoreContentListener(CaptionListAdapter captionListAdapter, PhotoTopic photoTopic, CaptionListAdapter.ItemViewHolder itemViewHolder) {
            this.adapter = captionListAdapter;
            this.photoTopic = photoTopic;
            this.itemViewHolder = itemViewHolder;
        }

        @Override
        public void onClick(View view) {
            this.adapter.onMoreContentClick(this.photoTopic, this.itemViewHolder, view);
        }
    }

    /**
     * Carries the text built at bind time, so the copy matches what the row shows.
     */
    private static final class ContentLongClickListener implements View.OnLongClickListener {
        private final CaptionListAdapter adapter;
        private final PhotoTopic photoTopic;
        private final String text;
        private final int position;

        ContentLongClickListener(CaptionListAdapter captionListAdapter, PhotoTopic photoTopic, String text, int position) {
            this.adapter = captionListAdapter;
            this.photoTopic = photoTopic;
            this.text = text;
            this.position = position;
        }

        @Override
        public boolean onLongClick(View view) {
            return this.adapter.onContentLongClick(this.photoTopic, this.text, this.position, view);
        }
    }

    /**
     * Shared by the text, the single cover and the four action buttons of a row.
     */
    private static final class StoryListener implements View.OnClickListener {
        private final CaptionListAdapter adapter;
        private final PhotoTopic photoTopic;
        private final int position;

        StoryListener(CaptionListAdapter captionListAdapter, PhotoTopic photoTopic, int position) {
            this.adapter = captionListAdapter;
            this.photoTopic = photoTopic;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            this.adapter.onStoryClick(this.photoTopic, this.position, view);
        }
    }

    /**
     * Captures position and story at bind time for the more-comments link.
     */
    private static final class MoreCommentsListener implements View.OnClickListener {
        private final CaptionListAdapter adapter;
        private final int position;
        private final PhotoTopic photoTopic;

        MoreCommentsListener(CaptionListAdapter captionListAdapter, int position, PhotoTopic photoTopic) {
            this.adapter = captionListAdapter;
            this.position = position;
            this.photoTopic = photoTopic;
        }

        @Override
        public void onClick(View view) {
            this.adapter.onMoreCommentsClick(this.position, this.photoTopic, view);
        }
    }

    /**
     * Carries everything the copy needs, including the dialog it must dismiss.
     */
    private static final class CopyListener implements View.OnClickListener {
        private final CaptionListAdapter adapter;
        private final String firstText;
        private final String secondText;
        private final View targetView;
        private final int position;
        private final Dialog dialog;

        CopyListener(CaptionListAdapter captionListAdapter, String firstText, String secondText, View targetView, int position, Dialog dialog) {
            this.adapter = captionListAdapter;
            this.firstText = firstText;
            this.secondText = secondText;
            this.targetView = targetView;
            this.position = position;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            this.adapter.onCopyClick(this.firstText, this.secondText, this.targetView, this.position, this.dialog, view);
        }
    }

    /**
     * Holds only the dialog, since cancelling just dismisses it.
     */
    private static final class CancelListener implements View.OnClickListener {
        private final Dialog dialog;

        CancelListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            CaptionListAdapter.onCancelClick(this.dialog, view);
        }
    }
}
