/*
 * Connects a list item's views to the fields of a ScanWorldListAdapter.ItemViewHolder and later
 * releases them. The constructor looks up each view by its resource id under the given root view
 * and stores it in the matching holder field. unbind then sets every one of those fields back to
 * null. The holder kept in target is the only state the two methods share, and it also records
 * whether unbind has already run. The constructor comes first, and unbind succeeds only once.
 */
package com.lormeren.xingka.ui.caption.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lormeren.iconicfontengine.widget.IconicFontTextView;
import com.lormeren.xingka.R;
import com.lormeren.xingka.widget.CommentTextView;
import com.lormeren.xingka.widget.InteractiveActionBar;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * T is bounded by ItemViewHolder, so a subclass of the holder can be bound too. Only fields
 * declared on ItemViewHolder are written.
 */
public class ScanWorldListAdapter$ItemViewHolder_ViewBinding<T extends ScanWorldListAdapter.ItemViewHolder> implements Unbinder {
    /**
     * Set in the constructor and set to null at the end of unbind. A null value means the bindings
     * are already cleared.
     */
    protected T target;

    /**
     * source must contain every id below. Butterknife's findRequiredViewAsType throws an
     * IllegalStateException naming the quoted field when an id is absent or the found view is of
     * another class. Removing or retyping any of these views in the layout therefore fails here,
     * at construction.
     */
    public ScanWorldListAdapter$ItemViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        target.avatar = Utils.findRequiredViewAsType(source, R.id.sdv_avatar, "field 'avatar'", SimpleDraweeView.class);
        target.officalAccount = Utils.findRequiredViewAsType(source, R.id.tv_officalaccount, "field 'officalAccount'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'name'", TextView.class);
        target.aftertime = Utils.findRequiredViewAsType(source, R.id.tv_aftertime, "field 'aftertime'", TextView.class);
        target.addFollowButton = Utils.findRequiredViewAsType(source, R.id.btn_add_follow, "field 'addFollowButton'", IconicFontTextView.class);
        target.videoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'videoLayout'", LinearLayout.class);
        target.jcVideoView = Utils.findRequiredViewAsType(source, R.id.custom_videoplayer_standard, "field 'jcVideoView'", JCVideoPlayerStandard.class);
        target.ivLine = Utils.findRequiredViewAsType(source, R.id.iv_line_image, "field 'ivLine'", ImageView.class);
        target.ll_address = Utils.findRequiredViewAsType(source, R.id.at_address_layout, "field 'll_address'", LinearLayout.class);
        target.mAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mAddress'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'content'", TextView.class);
        target.interactiveActionBar = Utils.findRequiredViewAsType(source, R.id.interactive_actionbar, "field 'interactiveActionBar'", InteractiveActionBar.class);
        target.praise = Utils.findRequiredViewAsType(source, R.id.ifb_praise, "field 'praise'", IconicFontTextView.class);
        // Looked up with findRequiredView and no class check, so any View type under this id
        // satisfies it.
        target.praiseDivider = Utils.findRequiredView(source, R.id.divider_praise, "field 'praiseDivider'");
        target.praiseShowLayout = Utils.findRequiredViewAsType(source, R.id.layout_praise, "field 'praiseShowLayout'", LinearLayout.class);
        target.praiseCountText = Utils.findRequiredViewAsType(source, R.id.text_praise_count, "field 'praiseCountText'", TextView.class);
        target.praiseUsersLayout = Utils.findRequiredViewAsType(source, R.id.layout_praise_users, "field 'praiseUsersLayout'", LinearLayout.class);
        target.label = Utils.findRequiredViewAsType(source, R.id.ll_label, "field 'label'", LinearLayout.class);
        target.labelTotal = Utils.findRequiredViewAsType(source, R.id.label_total, "field 'labelTotal'", LinearLayout.class);
        target.commentsLayout = Utils.findRequiredViewAsType(source, R.id.layout_comments, "field 'commentsLayout'", LinearLayout.class);
        target.more_comments = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'more_comments'", IconicFontTextView.class);
        // Five separate comment fields, tv_comment_0 through tv_comment_4, are each required to
        // exist in the layout.
        target.comment0 = Utils.findRequiredViewAsType(source, R.id.tv_comment_0, "field 'comment0'", CommentTextView.class);
        target.comment1 = Utils.findRequiredViewAsType(source, R.id.tv_comment_1, "field 'comment1'", CommentTextView.class);
        target.comment2 = Utils.findRequiredViewAsType(source, R.id.tv_comment_2, "field 'comment2'", CommentTextView.class);
        target.comment3 = Utils.findRequiredViewAsType(source, R.id.tv_comment_3, "field 'comment3'", CommentTextView.class);
        target.comment4 = Utils.findRequiredViewAsType(source, R.id.tv_comment_4, "field 'comment4'", CommentTextView.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so the null check and the clearing below work on the same reference.
        T target = this.target;
        // A null target means unbind already ran, so a second call throws instead of quietly doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling each field drops the holder's references to the item views, so the holder no
        // longer reaches the view tree through them.
        target.avatar = null;
        target.officalAccount = null;
        target.name = null;
        target.aftertime = null;
        target.addFollowButton = null;
        target.videoLayout = null;
        target.jcVideoView = null;
        target.ivLine = null;
        target.ll_address = null;
        target.mAddress = null;
        target.tvTitle = null;
        target.content = null;
        target.interactiveActionBar = null;
        target.praise = null;
        target.praiseDivider = null;
        target.praiseShowLayout = null;
        target.praiseCountText = null;
        target.praiseUsersLayout = null;
        target.label = null;
        target.labelTotal = null;
        target.commentsLayout = null;
        target.more_comments = null;
        target.comment0 = null;
        target.comment1 = null;
        target.comment2 = null;
        target.comment3 = null;
        target.comment4 = null;
        // Cleared last, so a later unbind fails the check above. The constructor is the only place
        // that sets target.
        this.target = null;
    }
}
