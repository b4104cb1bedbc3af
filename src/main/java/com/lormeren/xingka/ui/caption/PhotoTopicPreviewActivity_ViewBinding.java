/*
 * Connects PhotoTopicPreviewActivity to its layout. The constructor looks up each annotated view
 * by id, casts it and stores it on the target, then wires the back button to onBack. unbind clears
 * those same fields and the click listener so the views can be dropped. Binding must come before
 * unbinding, and unbind works only once.
 */
package com.lormeren.xingka.ui.caption;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lormeren.android.ui.widget.ProgressImageView;
import com.lormeren.android.ui.widget.SoundWaveView;
import com.lormeren.xingka.R;

public class PhotoTopicPreviewActivity_ViewBinding<T extends PhotoTopicPreviewActivity> implements Unbinder {
  /**
   * The activity whose fields are filled in; setting it to null in unbind marks the bindings as
   * cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View backView;

  public PhotoTopicPreviewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view has another type, so a layout mismatch fails at bind time.
    target.mCoverImageView = Utils.findRequiredViewAsType(source, R.id.cover_image, "field 'mCoverImageView'", ProgressImageView.class);
    target.mAddressLayout = Utils.findRequiredViewAsType(source, R.id.address_layout, "field 'mAddressLayout'", LinearLayout.class);
    target.mAddressTextView = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mAddressTextView'", TextView.class);
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.sdv_avatar, "field 'mAvatarView'", SimpleDraweeView.class);
    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mNameTextView'", TextView.class);
    target.mSignImageView = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'mSignImageView'", ImageView.class);
    target.mDatetimeTextView = Utils.findRequiredViewAsType(source, R.id.tv_datetime, "field 'mDatetimeTextView'", TextView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleTextView'", TextView.class);
    // These two are plain Views, so no cast is needed.
    target.mPraiseLayout = Utils.findRequiredView(source, R.id.praise_include_layout, "field 'mPraiseLayout'");
    target.mCommentTipLayout = Utils.findRequiredView(source, R.id.comment_header_layout, "field 'mCommentTipLayout'");
    target.mSoundWaveView = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'mSoundWaveView'", SoundWaveView.class);
    target.mContentWebView = Utils.findRequiredViewAsType(source, R.id.content_webview, "field 'mContentWebView'", WebView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onBack'");
    backView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap calls onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCoverImageView = null;
    target.mAddressLayout = null;
    target.mAddressTextView = null;
    target.mAvatarView = null;
    target.mNameTextView = null;
    target.mSignImageView = null;
    target.mDatetimeTextView = null;
    target.mTitleTextView = null;
    target.mPraiseLayout = null;
    target.mCommentTipLayout = null;
    target.mSoundWaveView = null;
    target.mContentWebView = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
