/*
 * Binds the title view into the activity and wires the back and right views to backClicked and
 * sureClicked, each given the clicked view; unbind reverses this. The back and right views have no
 * activity field, so this binding's private fields are the only references used to detach their
 * listeners. Calling unbind a second time throws, because target is already null.
 */
package com.lormeren.xingka.ui.caption;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormeren.xingka.R;

public class RichEditorActivity_ViewBinding<T extends RichEditorActivity> implements Unbinder {
  protected T target;

  private View tvBackView;

  private View tvRightView;

  public RichEditorActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The message names only the method, because no field receives this view.
    View view = Utils.findRequiredView(source, R.id.tv_back, "method 'backClicked'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'sureClicked'");
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sureClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;

    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;

    this.target = null;
  }
}
