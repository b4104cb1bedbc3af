/*
 * Binds the list fragment's pull-to-refresh frame and RecyclerView by id onto its fields, and
 * fails at construction if a view is missing or of the wrong type; unbind clears both.
 */
package com.lormeren.xingka.ui.caption.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormeren.xingka.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ScanWorldFragmentList_ViewBinding<T extends ScanWorldFragmentList> implements Unbinder {
  protected T target;

  public ScanWorldFragmentList_ViewBinding(T target, View source) {
    this.target = target;

    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.rotate_header_list_view_frame, "field 'mPtrFrameLayout'", PtrClassicFrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPtrFrameLayout = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
