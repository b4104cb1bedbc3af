/*
 * Binds the views of a TrackwayDetailActivity layout under a root view into the activity's fields:
 * toolbar, comment list, comment input and bottom action bar. It also forwards clicks on five
 * views to the activity's handlers. The constructor performs all lookups and wiring. unbind, which
 * may be called only once, nulls those fields, detaches the five listeners and drops the activity
 * reference.
 */
package com.lormeren.xingka.ui.trackway;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lormeren.iconicfontengine.widget.IconicFontTextView;
import com.lormeren.xingka.R;

import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

public class TrackwayDetailActivity_ViewBinding<T extends TrackwayDetailActivity> implements Unbinder {
  protected T target;

  /**
   * These view fields keep the five clickable views so unbind can remove their listeners. The
   * share view, the comment button and fl_comment have no activity field, so only these references
   * reach them.
   */
  private View view2131755306;

  private View view2131755368;

  private View view2131756120;

  private View view2131756114;

  private View view2131756117;

  public TrackwayDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // A missing id or a class mismatch throws IllegalStateException that names the quoted field.
    // Any fields assigned before the failure remain set.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
    View view;
    // tv_back serves as both the mBack field and the backClicked target. It is found once, then
    // cast for the field and kept uncast for unbind.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'mBack' and method 'backClicked'");
    target.mBack = Utils.castView(view, R.id.tv_back, "field 'mBack'", IconicFontTextView.class);
    view2131755306 = view;
    // The debounce flag is shared by every DebouncingOnClickListener. A quick second tap on this
    // or any other debounced view is ignored until the main thread runs again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClicked();
      }
    });
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mRightView' and method 'onRightClick'");
    target.mRightView = Utils.castView(view, R.id.tv_right, "field 'mRightView'", IconicFontTextView.class);
    view2131755368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightClick();
      }
    });
    // The views from here through tv_comment_count are fields only. The collect and praise buttons
    // get no listener in this binding.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'mToolbar'", RelativeLayout.class);
    target.mRefreshListview = Utils.findRequiredViewAsType(source, R.id.elv_comment_list, "field 'mRefreshListview'", PullToRefreshListView.class);
    target.mCommentLayout = Utils.findRequiredViewAsType(source, R.id.comment_view, "field 'mCommentLayout'", LinearLayout.class);
    target.mCommentEditText = Utils.findRequiredViewAsType(source, R.id.emojicon_edit_text, "field 'mCommentEditText'", EmojiconEditText.class);
    target.mEmojiButton = Utils.findRequiredViewAsType(source, R.id.emoji_btn, "field 'mEmojiButton'", ImageView.class);
    target.mSubmitButton = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'mSubmitButton'", ImageView.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", LinearLayout.class);
    target.mCollectButton = Utils.findRequiredViewAsType(source, R.id.ifb_collect, "field 'mCollectButton'", IconicFontTextView.class);
    target.mPraiseButton = Utils.findRequiredViewAsType(source, R.id.ifb_praise, "field 'mPraiseButton'", IconicFontTextView.class);
    target.mCommentCountTextView = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mCommentCountTextView'", TextView.class);
    // Unlike backClicked and onRightClick, the share, comment and fl_comment handlers receive the
    // clicked view p0.
    view = Utils.findRequiredView(source, R.id.ifb_share, "method 'shareAction'");
    view2131756120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_comment, "method 'commentAction'");
    view2131756114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commentAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_comment, "method 'toCommentView'");
    view2131756117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCommentView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // this.target is null only after a previous unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mContainer = null;
    target.mBack = null;
    target.mTitleView = null;
    target.mRightView = null;
    target.mToolbar = null;
    target.mRefreshListview = null;
    target.mCommentLayout = null;
    target.mCommentEditText = null;
    target.mEmojiButton = null;
    target.mSubmitButton = null;
    target.mBottomLayout = null;
    target.mCollectButton = null;
    target.mPraiseButton = null;
    target.mCommentCountTextView = null;

    // The anonymous listeners each hold target. Clearing them keeps these views from referencing
    // the activity.
    view2131755306.setOnClickListener(null);
    view2131755306 = null;
    view2131755368.setOnClickListener(null);
    view2131755368 = null;
    view2131756120.setOnClickListener(null);
    view2131756120 = null;
    view2131756114.setOnClickListener(null);
    view2131756114 = null;
    view2131756117.setOnClickListener(null);
    view2131756117 = null;

    // Kept last so that a later unbind call hits the null check.
    this.target = null;
  }
}
