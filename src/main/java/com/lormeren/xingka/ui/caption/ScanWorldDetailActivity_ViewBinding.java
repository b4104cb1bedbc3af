/*
 * Binds twelve fields of the detail activity to views under the given root and routes clicks on
 * six views to activity handlers; unbind clears the fields, detaches those six listeners and drops
 * the target. The collect and praise views are also stored as activity fields. The comment button,
 * comment frame, share and back views are kept only in this binding's private fields, for
 * detaching later. Every lookup is required, so the layout must contain each id with the expected
 * view type. Each handler receives the clicked view, except onBackScanClicked.
 */
package com.lormeren.xingka.ui.caption;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormeren.android.ui.widget.ParallaxPullListView;
import com.lormeren.iconicfontengine.widget.IconicFontTextView;
import com.lormeren.xingka.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

public class ScanWorldDetailActivity_ViewBinding<T extends ScanWorldDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the clicked view only until unbind, which uses it to remove the listener.
   */
  private View ifbCollectView;

  private View ifbPraiseView;

  private View btnCommentView;

  private View flCommentView;

  private View ifbShareView;

  private View rlBackView;

  public ScanWorldDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mCommentListView = Utils.findRequiredViewAsType(source, R.id.comment_listiview, "field 'mCommentListView'", ParallaxPullListView.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", LinearLayout.class);
    // One lookup serves both the field and the handler; castView then checks the type and reports
    // the field's name if it does not match.
    View view = Utils.findRequiredView(source, R.id.ifb_collect, "field 'mCollectButton' and method 'collectAction'");
    target.mCollectButton = Utils.castView(view, R.id.ifb_collect, "field 'mCollectButton'", IconicFontTextView.class);
    ifbCollectView = view;
    // Debounced, so a quick double tap calls collectAction once instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collectAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ifb_praise, "field 'mPraiseButton' and method 'praiseAction'");
    target.mPraiseButton = Utils.castView(view, R.id.ifb_praise, "field 'mPraiseButton'", IconicFontTextView.class);
    ifbPraiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.praiseAction(p0);
      }
    });
    target.mCommentCountTextView = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mCommentCountTextView'", TextView.class);
    target.mCommentLayout = Utils.findRequiredViewAsType(source, R.id.comment_view, "field 'mCommentLayout'", LinearLayout.class);
    target.mCommentEditText = Utils.findRequiredViewAsType(source, R.id.emojicon_edit_text, "field 'mCommentEditText'", EmojiconEditText.class);
    target.mEmojiButton = Utils.findRequiredViewAsType(source, R.id.emoji_btn, "field 'mEmojiButton'", ImageView.class);
    // No click listener is set on the emoji or submit views in this binding.
    target.mSubmitButton = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'mSubmitButton'", ImageView.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoplayer_detail, "field 'videoPlayer'", JCVideoPlayerStandard.class);
    // Only the listener is bound here; the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.btn_comment, "method 'commentAction'");
    btnCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commentAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_comment, "method 'toCommentView'");
    flCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCommentView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ifb_share, "method 'shareAction'");
    ifbShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onBackScanClicked'");
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The view passed to doClick is not forwarded, because onBackScanClicked takes no
        // argument.
        target.onBackScanClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because the last step below has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContainer = null;
    target.mSwipeRefreshLayout = null;
    target.mCommentListView = null;
    target.mBottomLayout = null;
    target.mCollectButton = null;
    target.mPraiseButton = null;
    target.mCommentCountTextView = null;
    target.mCommentLayout = null;
    target.mCommentEditText = null;
    target.mEmojiButton = null;
    target.mSubmitButton = null;
    target.videoPlayer = null;

    // Detaching each listener drops that anonymous listener's reference to target, which the view
    // would otherwise keep.
    ifbCollectView.setOnClickListener(null);
    ifbCollectView = null;
    ifbPraiseView.setOnClickListener(null);
    ifbPraiseView = null;
    btnCommentView.setOnClickListener(null);
    btnCommentView = null;
    flCommentView.setOnClickListener(null);
    flCommentView = null;
    ifbShareView.setOnClickListener(null);
    ifbShareView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;

    // Kept last, so the check above marks this binding as cleared.
    this.target = null;
  }
}
