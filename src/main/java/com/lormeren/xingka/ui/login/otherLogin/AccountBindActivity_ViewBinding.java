/*
 * Connects the account bind screen's views and click handlers to an AccountBindActivity through
 * ButterKnife, and later disconnects them. The constructor looks up each required view under
 * source and stores it in the matching field of the target. It also attaches debounced click
 * listeners that call onChange and onBack, and keeps both clicked views here so unbind can detach
 * them. unbind can succeed only once: it nulls every bound field, removes both listeners and
 * clears target, so a second call throws.
 */
package com.lormeren.xingka.ui.login.otherLogin;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormeren.xingka.R;
import com.lormeren.xingka.widget.SoftKeyboardHandledLinearLayout;
import com.lormeren.xingka.widget.SwitchButton;

public class AccountBindActivity_ViewBinding<T extends AccountBindActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the tv_change view so unbind can remove its click listener after the target's field is
   * nulled.
   */
  private View view2131755315;

  private View view2131755306;

  public AccountBindActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent under source or the view is not of the given class,
    // so the layout must contain every one of these views.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", SoftKeyboardHandledLinearLayout.class);
    target.mAccountEditText = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mAccountEditText'", EditText.class);
    target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mPasswordEditText'", EditText.class);
    target.avatarLayout = Utils.findRequiredViewAsType(source, R.id.avatar_layout, "field 'avatarLayout'", RelativeLayout.class);
    target.mShow = Utils.findRequiredViewAsType(source, R.id.checked_show, "field 'mShow'", SwitchButton.class);
    target.mChange = Utils.findRequiredViewAsType(source, R.id.ll_change, "field 'mChange'", LinearLayout.class);
    target.mNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mNum'", TextView.class);
    // tv_change serves as both a field and a click target. It is found once as a plain View, cast
    // for mTextChange, and kept for the listener.
    view = Utils.findRequiredView(source, R.id.tv_change, "field 'mTextChange' and method 'onChange'");
    target.mTextChange = Utils.castView(view, R.id.tv_change, "field 'mTextChange'", TextView.class);
    view2131755315 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid taps reach
    // onChange only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChange();
      }
    });
    target.loginText = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'loginText'", TextView.class);
    // tv_back binds only a method, so no field of the target receives this view.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onBack'");
    view2131755306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran. The binding cannot be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainLayout = null;
    target.mAccountEditText = null;
    target.mPasswordEditText = null;
    target.avatarLayout = null;
    target.mShow = null;
    target.mChange = null;
    target.mNum = null;
    target.mTextChange = null;
    target.loginText = null;

    // Listeners are removed through the kept views because the target's fields are already null at
    // this point.
    view2131755315.setOnClickListener(null);
    view2131755315 = null;
    view2131755306.setOnClickListener(null);
    view2131755306 = null;

    // Clearing target last makes any later unbind call fail the null check above.
    this.target = null;
  }
}
