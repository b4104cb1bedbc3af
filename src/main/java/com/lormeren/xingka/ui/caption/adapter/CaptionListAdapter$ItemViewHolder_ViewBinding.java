/*
 * Connects one caption list item's views to the fields of its view holder and later releases them.
 * The constructor looks up each view by id inside the item's root view and stores it on the
 * holder. unbind() sets every one of those fields back to null and then forgets the holder.
 * Construct once per holder and call unbind at most once, since a second call throws.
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
import com.lormeren.xingka.widget.flingswipe.SwipeFlingAdapterView;
import com.takwolf.android.aspectratio.AspectRatioLayout;

/**
 * The type parameter lets the same binding serve any subclass of
 * CaptionListAdapter.ItemViewHolder, because only the fields it inherits are written.
 */
public class CaptionListAdapter$ItemViewHolder_ViewBinding<T extends CaptionListAdapter.ItemViewHolder> implements Unbinder {
    /**
     * Holds the view holder from construction until unbind; a null value here marks the bindings
     * as already cleared.
     */
    protected T target;

    /**
     * The source should be the inflated item layout, since every id below is searched for under
     * it.
     */
    public CaptionListAdapter$ItemViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        // findRequiredViewAsType fails with an exception quoting the field text (here "field
        // 'avatar'") when the id is missing or the view has another type, so a layout without any
        // one of these ids stops construction partway.
        target.avatar = Utils.findRequiredViewAsType(source, R.id.sdv_avatar, "field 'avatar'", SimpleDraweeView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'name'", TextView.class);
        target.aftertime = Utils.findRequiredViewAsType(source, R.id.tv_aftertime, "field 'aftertime'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'content'", TextView.class);
        target.ll_address = Utils.findRequiredViewAsType(source, R.id.at_address_layout, "field 'll_address'", LinearLayout.class);
        target.mAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mAddress'", TextView.class);
        target.more_comments = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'more_comments'", IconicFontTextView.class);
        // The five comment slots are separate CommentTextView fields, one per id from tv_comment_0
        // to tv_comment_4, rather than a list.
        target.comment0 = Utils.findRequiredViewAsType(source, R.id.tv_comment_0, "field 'comment0'", CommentTextView.class);
        target.comment1 = Utils.findRequiredViewAsType(source, R.id.tv_comment_1, "field 'comment1'", CommentTextView.class);
        target.comment2 = Utils.findRequiredViewAsType(source, R.id.tv_comment_2, "field 'comment2'", CommentTextView.class);
        target.comment3 = Utils.findRequiredViewAsType(source, R.id.tv_comment_3, "field 'comment3'", CommentTextView.class);
        target.comment4 = Utils.findRequiredViewAsType(source, R.id.tv_comment_4, "field 'comment4'", CommentTextView.class);
        target.commentsLayout = Utils.findRequiredViewAsType(source, R.id.layout_comments, "field 'commentsLayout'", LinearLayout.class);
        target.imagesLayout = Utils.findRequiredViewAsType(source, R.id.images_layout, "field 'imagesLayout'", LinearLayout.class);
        target.coverImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'coverImage'", ImageView.class);
        target.swipeViewLayout = Utils.findRequiredViewAsType(source, R.id.swipeview_layout, "field 'swipeViewLayout'", AspectRatioLayout.class);
        target.swipeView = Utils.findRequiredViewAsType(source, R.id.swipeview, "field 'swipeView'", SwipeFlingAdapterView.class);
        target.praiseShowLayout = Utils.findRequiredViewAsType(source, R.id.layout_praise, "field 'praiseShowLayout'", LinearLayout.class);
        target.praiseUsersLayout = Utils.findRequiredViewAsType(source, R.id.layout_praise_users, "field 'praiseUsersLayout'", LinearLayout.class);
        target.addFollowButton = Utils.findRequiredViewAsType(source, R.id.btn_add_follow, "field 'addFollowButton'", IconicFontTextView.class);
        target.praiseCountText = Utils.findRequiredViewAsType(source, R.id.text_praise_count, "field 'praiseCountText'", TextView.class);
        target.officalAccount = Utils.findRequiredViewAsType(source, R.id.tv_officalaccount, "field 'officalAccount'", ImageView.class);
        target.moreContentBtn = Utils.findRequiredViewAsType(source, R.id.btn_content_more, "field 'moreContentBtn'", ImageView.class);
        // Uses the untyped lookup, so praiseDivider gets whatever View the layout has under that
        // id with no type check.
        target.praiseDivider = Utils.findRequiredView(source, R.id.divider_praise, "field 'praiseDivider'");
        target.interactiveActionBar = Utils.findRequiredViewAsType(source, R.id.interactive_actionbar, "field 'interactiveActionBar'", InteractiveActionBar.class);
    }

    @Override
    public void unbind() {
        // Reads the field into a local so the null check and all the clearing below act on the
        // same holder reference.
        T target = this.target;
        if (target == null) {
            // A second unbind() lands here, because the end of the first call set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing each field drops the holder's references to its views so they are not kept
        // alive by the holder after unbinding.
        target.avatar = null;
        target.name = null;
        target.aftertime = null;
        target.content = null;
        target.ll_address = null;
        target.mAddress = null;
        target.more_comments = null;
        target.comment0 = null;
        target.comment1 = null;
        target.comment2 = null;
        target.comment3 = null;
        target.comment4 = null;
        target.commentsLayout = null;
        target.imagesLayout = null;
        target.coverImage = null;
        target.swipeViewLayout = null;
        target.swipeView = null;
        target.praiseShowLayout = null;
        target.praiseUsersLayout = null;
        target.addFollowButton = null;
        target.praiseCountText = null;
        target.officalAccount = null;
        target.moreContentBtn = null;
        target.praiseDivider = null;
        target.interactiveActionBar = null;
        // Clearing the binding's own reference last is what makes any later unbind() throw instead
        // of running again.
        this.target = null;
    }
}
