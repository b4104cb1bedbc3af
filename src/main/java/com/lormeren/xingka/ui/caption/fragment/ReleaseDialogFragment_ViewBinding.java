/*
 * Fills in ReleaseDialogFragment's two view fields from the inflated dialog layout, failing if
 * either id is missing or has the wrong type, and clears them again on unbind.
 */
package com.lormeren.xingka.ui.caption.fragment;

import android.view.View;
import android.widget.TextView;

import at.grabner.circleprogress.CircleProgressView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormeren.xingka.R;

public class ReleaseDialogFragment_ViewBinding<T extends ReleaseDialogFragment> implements Unbinder {
  protected T target;

  public ReleaseDialogFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mCircleProgressView = Utils.findRequiredViewAsType(source, R.id.circle_progress_view, "field 'mCircleProgressView'", CircleProgressView.class);
    target.mStateTextView = Utils.findRequiredViewAsType(source, R.id.state_text_view, "field 'mStateTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      // Unbinding twice is an error, because the target reference is cleared after the first call.
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.mCircleProgressView = null;
    target.mStateTextView = null;

    this.target = null;
  }
}
