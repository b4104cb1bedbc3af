/*
 * Assigns the sign-in dialog's three bound views from the inflated layout, throwing if any id is
 * missing or has another type. unbind clears them along with the stored target, and a second
 * unbind throws.
 */
package com.lormeren.xingka.ui.mine.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormeren.xingka.R;

public class SignInSuccessDialog_ViewBinding<T extends SignInSuccessDialog> implements Unbinder {
  protected T target;

  public SignInSuccessDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.message = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'message'", TextView.class);
    target.animotionIv = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'animotionIv'", ImageView.class);
    target.btnSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'btnSure'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.message = null;
    target.animotionIv = null;
    target.btnSure = null;

    this.target = null;
  }
}
