/*
 * Connects the change-password screen to a ChangePasswordActivity. The old, new and repeated
 * password edit texts and the title and right views go into its fields. tv_back and btn_complete
 * get debounced click listeners that call onBack and onCompleteBtn. unbind nulls those fields,
 * detaches both listeners through the kept views and clears target, so a later call throws.
 */
package com.lormeren.xingka.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormeren.iconicfontengine.widget.IconicFontTextView;
import com.lormeren.xingka.R;

public class ChangePasswordActivity_ViewBinding<T extends ChangePasswordActivity> implements Unbinder {
  protected T target;

  private View view2131755306;

  private View view2131755380;

  public ChangePasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Every view looked up here is required. A missing id or a view of the wrong class throws
    // during construction.
    target.mOldPasswordEditText = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'mOldPasswordEditText'", EditText.class);
    target.mNewPasswordEditText = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'mNewPasswordEditText'", EditText.class);
    target.mRePasswordEditText = Utils.findRequiredViewAsType(source, R.id.et_repassword, "field 'mRePasswordEditText'", EditText.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mRight'", IconicFontTextView.class);
    // tv_back and btn_complete bind methods only. This class keeps them so their listeners can be
    // removed in unbind.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onBack'");
    view2131755306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    // The click handler here is onCompleteBtn. The change-mobile screen binds the same
    // btn_complete id to onComplete.
    view = Utils.findRequiredView(source, R.id.btn_complete, "method 'onCompleteBtn'");
    view2131755380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompleteBtn();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target rejects a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mOldPasswordEditText = null;
    target.mNewPasswordEditText = null;
    target.mRePasswordEditText = null;
    target.mTitle = null;
    target.mRight = null;

    view2131755306.setOnClickListener(null);
    view2131755306 = null;
    view2131755380.setOnClickListener(null);
    view2131755380 = null;

    this.target = null;
  }
}
