/*
 * Binds each comment of a list into a row: the avatar, the name with a marker when the commenter
 * is the author, the age and the text, then the comment's replies as lines beneath. Taps go to the
 * optional OnItemClickListener. A row tap reports the comment's position, and a reply tap reports
 * the comment's position and the reply's index. CommentsAdapter also calls getView directly to
 * fill its RecyclerView rows; in that case the list here is that adapter's own, which it keeps
 * filling.
 */
package com.lormeren.xingka.ui.caption.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lormeren.xingka.Global;
import com.lormeren.xingka.R;
import com.lormeren.xingka.api.model.CommentItem;
import com.lormeren.xingka.utils.EmojiParserOpt;
import com.lormeren.xingka.utils.QiniuHelper;
import com.lormeren.xingka.widget.CommentTextView;

import java.util.List;

/**
 * 评论列表: the comments of a video, each with its replies; a tap on a comment or a reply answers it.
 */
public class CommentListForScanAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<CommentItem> mItems;
    private final String mAuthorAccount;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Callbacks for taps; positions are indexes into the comment list, and childPosition is an
     * index into that comment's sub-comments.
     */
    public interface OnItemClickListener {
        void onItemReplyClick(View view, int position);

        void onItemPraiseClick(View view, int position);

        void onItemReplyToClick(View view, int groupPosition, int childPosition);
    }

    /** type 1: the comments of a scan-world video. */
    public CommentListForScanAdapter(Context context, List<CommentItem> items, String authorAccount, String currentAccount, int type) {
        mContext = context;
        mItems = items;
        mAuthorAccount = authorAccount;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_scan_world_comment, parent, false);
        }
        CommentItem item = mItems.get(position);
        SimpleDraweeView avatar = (SimpleDraweeView) convertView.findViewById(R.id.sdv_avatar);
        if (item.getAvatar() == null || item.getAvatar().equals(CommentItem.NO_GUID)) {
            avatar.setImageURI(Uri.parse("res:///" + R.mipmap.ic_avatar_default));
        } else {
            avatar.setImageURI(Uri.parse(QiniuHelper.getThumbnail96Url(item.getAvatar())));
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_username);
        // The (咖主) marker is added when the commenter's id equals the author account given to the
        // constructor.
        String author = TextUtils.equals(item.getReviewUid(), mAuthorAccount) ? "(咖主)" : "";
        name.setText(EmojiParserOpt.parseToUnicode(item.getReviewUName()) + author);
        TextView time = (TextView) convertView.findViewById(R.id.tv_aftertime);
        // A missing add time reads as 刚刚. Otherwise the thirteen characters from index 6 to 18 are
        // parsed as a long and handed to Global.dayToNow, so the string must hold digits there or
        // parseLong throws.
        time.setText(TextUtils.isEmpty(item.getAddTime()) ? "刚刚" : Global.dayToNow(Long.parseLong(item.getAddTime().substring(6, 19))));
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(EmojiParserOpt.parseToUnicode(item.getContent()));
        convertView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemReplyClick(v, position);
            }
        });

        LinearLayout replies = (LinearLayout) convertView.findViewById(R.id.layout_comments);
        // Rows are recycled, so the replies of the comment last bound to this view must be dropped
        // before this comment's replies are added.
        replies.removeAllViews();
        List<CommentItem> subItems = item.getSubCommentItems();
        replies.setVisibility(subItems == null || subItems.isEmpty() ? View.GONE : View.VISIBLE);
        for (int i = 0; subItems != null && i < subItems.size(); i++) {
            // The lambda needs an effectively final copy of the loop index; both it and position
            // are fixed for this bind.
            final int child = i;
            CommentItem reply = subItems.get(i);
            CommentTextView line = (CommentTextView) LayoutInflater.from(mContext).inflate(R.layout.item_comment_reply, replies, false);
            line.setComment(EmojiParserOpt.parseToUnicode(reply.getReviewUName()), reply.getToUName(),
                    EmojiParserOpt.parseToUnicode(reply.getContent()));
            line.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemReplyToClick(v, position, child);
                }
            });
            replies.addView(line);
        }
        return convertView;
    }
}
