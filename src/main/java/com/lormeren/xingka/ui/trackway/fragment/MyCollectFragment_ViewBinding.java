/*
 * Looks up the pull-to-refresh layout and the grid in the given source view and stores them in the
 * MyCollectFragment's fields; unbind later nulls both fields and the target.
 */
package com.lormeren.xingka.ui.trackway.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormeren.xingka.R;
import com.lormeren.xingka.widget.GridViewWithHeaderAndFooter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MyCollectFragment_ViewBinding<T extends MyCollectFragment> implements Unbinder {
  protected T target;

  public MyCollectFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_recyclerview_refresh, "field 'mRefreshLayout'", PtrClassicFrameLayout.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.girdView, "field 'mGridView'", GridViewWithHeaderAndFooter.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshLayout = null;
    target.mGridView = null;

    this.target = null;
  }
}
