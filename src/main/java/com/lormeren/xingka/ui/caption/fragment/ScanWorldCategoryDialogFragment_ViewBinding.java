/*
 * Connects a ScanWorldCategoryDialogFragment to its inflated view by looking up the tag flow
 * layout and both buttons by id, failing at once if any of them is missing. Debounced clicks are
 * routed to onCancle and onOk. The button views are kept so unbind can detach their listeners, and
 * unbind also clears the fragment's view field.
 */
package com.lormeren.xingka.ui.caption.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormeren.xingka.R;
import com.lormeren.xingka.widget.flowlayout.TagFlowLayout;

public class ScanWorldCategoryDialogFragment_ViewBinding<T extends ScanWorldCategoryDialogFragment> implements Unbinder {
  protected T target;

  private View cancleView;

  private View okView;

  public ScanWorldCategoryDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'mFlowLayout'", TagFlowLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_scan_cancle, "method 'onCancle'");
    cancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancle();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_scan_ok, "method 'onOk'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOk();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of touching views that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFlowLayout = null;

    cancleView.setOnClickListener(null);
    cancleView = null;

    okView.setOnClickListener(null);
    okView = null;

    this.target = null;
  }
}
