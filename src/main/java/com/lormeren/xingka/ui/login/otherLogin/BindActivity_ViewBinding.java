/*
 * Connects the bind screen to a BindActivity: two text views go into its fields, and tv_back gets
 * a debounced click listener that calls onBack. unbind nulls those fields, removes the listener
 * through the kept view and clears target, so it can succeed only once.
 */
package com.lormeren.xingka.ui.login.otherLogin;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormeren.xingka.R;

public class BindActivity_ViewBinding<T extends BindActivity> implements Unbinder {
  protected T target;

  private View view2131755306;

  public BindActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // These two views are display only, so no listener is attached to them here.
    target.mBindAccount = Utils.findRequiredViewAsType(source, R.id.bind_account, "field 'mBindAccount'", TextView.class);
    target.mNewUser = Utils.findRequiredViewAsType(source, R.id.new_user, "field 'mNewUser'", TextView.class);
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
    // A second unbind call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBindAccount = null;
    target.mNewUser = null;

    view2131755306.setOnClickListener(null);
    view2131755306 = null;

    this.target = null;
  }
}
