/*
 * Binds the dialog's cancel and sure TextViews by id onto the target's fields, and fails at
 * construction if either view is missing or of another type; unbind clears both fields.
 */
package com.lormeren.xingka.ui.caption.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormeren.xingka.R;

public class PromptTitleInputDialog_ViewBinding<T extends PromptTitleInputDialog> implements Unbinder {
  protected T target;

  public PromptTitleInputDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    target.mTvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'mTvSure'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first sets target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.mTvCancel = null;
    target.mTvSure = null;

    this.target = null;
  }
}
