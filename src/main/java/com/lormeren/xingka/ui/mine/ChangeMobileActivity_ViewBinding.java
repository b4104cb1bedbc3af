/*
 * Connects the change-mobile screen to a ChangeMobileActivity. Three edit texts and the title,
 * right and count text views go into its fields. Debounced click listeners on btn_verify_code,
 * tv_back and btn_complete call onVerifyCode, onBack and onComplete. unbind nulls those fields,
 * detaches the three listeners through the views kept here and clears target, so it can succeed
 * only once.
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

public class ChangeMobileActivity_ViewBinding<T extends ChangeMobileActivity> implements Unbinder {
  protected T target;

  private View view2131755379;

  private View view2131755306;

  private View view2131755380;

  public ChangeMobileActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or the view is not of the given class, so the layout
    // needs every one of these ids.
    target.mNewMobile = Utils.findRequiredViewAsType(source, R.id.et_new_mobile, "field 'mNewMobile'", EditText.class);
    target.mLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'mLoginPassword'", EditText.class);
    target.mGetVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_get_verify_code, "field 'mGetVerifyCode'", EditText.class);
    // btn_verify_code is read as a TextView for mVerifyCodeTxt and also gets the onVerifyCode
    // listener, so it is found once and kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_verify_code, "field 'mVerifyCodeTxt' and method 'onVerifyCode'");
    target.mVerifyCodeTxt = Utils.castView(view, R.id.btn_verify_code, "field 'mVerifyCodeTxt'", TextView.class);
    view2131755379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVerifyCode();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    // tv_right must be an IconicFontTextView. It gets no listener here, unlike the tv_right view
    // on the crop-avatar screen.
    target.mRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mRight'", IconicFontTextView.class);
    target.mNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onBack'");
    view2131755306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    // btn_complete binds only the onComplete method, so no field of the target receives it.
    view = Utils.findRequiredView(source, R.id.btn_complete, "method 'onComplete'");
    view2131755380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onComplete();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because target was set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNewMobile = null;
    target.mLoginPassword = null;
    target.mGetVerifyCode = null;
    target.mVerifyCodeTxt = null;
    target.mTitle = null;
    target.mRight = null;
    target.mNum = null;

    view2131755379.setOnClickListener(null);
    view2131755379 = null;
    view2131755306.setOnClickListener(null);
    view2131755306 = null;
    view2131755380.setOnClickListener(null);
    view2131755380 = null;

    this.target = null;
  }
}
