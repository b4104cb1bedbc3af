/*
 * Binds the drawer fragment's RecyclerView by id onto its mRecyclerView field, and fails at
 * construction if the view is missing or not a RecyclerView; unbind clears the field.
 */
package com.lormeren.xingka.ui.caption.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormeren.xingka.R;

public class SectionDrawerFragment_ViewBinding<T extends SectionDrawerFragment> implements Unbinder {
  protected T target;

  public SectionDrawerFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, as the first sets target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.mRecyclerView = null;

    this.target = null;
  }
}
