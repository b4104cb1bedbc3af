/*
 * Looks up the activity's views in the layout under a source view, stores them in the activity's
 * fields, attaches debounced click listeners, and later undoes all of it. The constructor finds
 * each required view by id and casts it to the field's type. Six views also get listeners that
 * forward clicks to methods on the target. Those six views are also kept in fields of this class
 * so that unbind can detach their listeners. Unbind works only once: it clears target at the end,
 * and a second call throws.
 */
package com.lormeren.xingka.ui.caption;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormeren.android.ui.widget.ParallaxPullListView;
import com.lormeren.android.ui.widget.SoundWaveView;
import com.lormeren.iconicfontengine.widget.IconicFontTextView;
import com.lormeren.xingka.R;

import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

public class PhotoTopicDetailActivity_ViewBinding<T extends PhotoTopicDetailActivity> implements Unbinder {
    /**
     * The activity whose fields are filled in. Unbind sets it to null, and that null is how a
     * repeated unbind is detected.
     */
    protected T target;
    /**
     * Clickable views are kept here as well as on the target because four of them (comment button,
     * comment layout, share, back) have no target field, and unbind still needs a reference to
     * remove their listeners.
     */
    private View collectView;
    private View praiseView;
    private View commentButtonView;
    private View commentLayoutView;
    private View shareView;
    private View backView;

    public PhotoTopicDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing from the layout or the view has
        // another type. The quoted string names the field in that failure message.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", RelativeLayout.class);
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mCommentListView = Utils.findRequiredViewAsType(source, R.id.comment_listiview, "field 'mCommentListView'", ParallaxPullListView.class);
        target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", LinearLayout.class);

        // This view backs both a field and a click method, so it is found once with
        // findRequiredView and then cast. The description names both so that a failure shows which
        // binding needed it.
        View view = Utils.findRequiredView(source, R.id.ifb_collect, "field 'mCollectButton' and method 'collectAction'");
        target.mCollectButton = Utils.castView(view, R.id.ifb_collect, "field 'mCollectButton'", IconicFontTextView.class);
        collectView = view;
        // After handling a click, the debouncing listener ignores further clicks until a re-enable
        // posted to the view has run. A quick double tap therefore calls collectAction only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.collectAction(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.ifb_praise, "field 'mPraiseButton' and method 'praiseAction'");
        target.mPraiseButton = Utils.castView(view, R.id.ifb_praise, "field 'mPraiseButton'", IconicFontTextView.class);
        praiseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.praiseAction(view);
            }
        });
        target.mCommentCountTextView = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mCommentCountTextView'", TextView.class);
        target.mSoundWaveView = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'mSoundWaveView'", SoundWaveView.class);
        target.mCommentLayout = Utils.findRequiredViewAsType(source, R.id.comment_view, "field 'mCommentLayout'", LinearLayout.class);
        target.mCommentEditText = Utils.findRequiredViewAsType(source, R.id.emojicon_edit_text, "field 'mCommentEditText'", EmojiconEditText.class);
        target.mEmojiButton = Utils.findRequiredViewAsType(source, R.id.emoji_btn, "field 'mEmojiButton'", ImageView.class);
        target.mSubmitButton = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'mSubmitButton'", ImageView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        // Only a click method is bound here, so the view is neither cast nor stored on the target.
        view = Utils.findRequiredView(source, R.id.btn_comment, "method 'commentAction'");
        commentButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.commentAction(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_comment, "method 'toCommentView'");
        commentLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.toCommentView(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.ifb_share, "method 'shareAction'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.shareAction(view);
            }
        });
        // The back control forwards to onBack, and its reference is kept only for unbind.
        view = Utils.findRequiredView(source, R.id.tv_back, "method 'onBack'");
        backView =  view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBack(view);
            }
        });
    }

    @Override
    public void unbind() {
        // The field is read into a local once, so the null check and all the clearing below use
        // the same reference.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulling the view fields lets the activity stop holding the views of a layout it no
            // longer uses.
            target.mToolbar = null;
            target.mContainer = null;
            target.mSwipeRefreshLayout = null;
            target.mCommentListView = null;
            target.mBottomLayout = null;
            target.mCollectButton = null;
            target.mPraiseButton = null;
            target.mCommentCountTextView = null;
            target.mSoundWaveView = null;
            target.mCommentLayout = null;
            target.mCommentEditText = null;
            target.mEmojiButton = null;
            target.mSubmitButton = null;
            target.mProgressBar = null;

            // Each listener is removed before the reference is dropped. The anonymous listeners
            // capture target, so a listener left attached would keep the activity reachable
            // through its view.
            collectView.setOnClickListener(null);
            collectView = null;
            praiseView.setOnClickListener(null);
            praiseView = null;
            commentButtonView.setOnClickListener(null);
            commentButtonView = null;
            commentLayoutView.setOnClickListener(null);
            commentLayoutView = null;
            shareView.setOnClickListener(null);
            shareView = null;
            backView.setOnClickListener(null);
            backView = null;

            // Cleared last, after all listeners are detached, so any later unbind throws
            // IllegalStateException instead of touching nulled views.
            this.target = null;
        }
    }
}
