/*
 * Binds the five views of a section row onto a SectionDraggableAdapter.ItemViewHolder's fields,
 * and later clears them. The constructor looks up each view by id inside the inflated row and
 * fails if a view is missing or has the wrong type. unbind nulls those fields and the stored
 * target, so it can succeed only once per binding.
 */
package com.lormeren.xingka.ui.caption.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormeren.xingka.R;

public class SectionDraggableAdapter$ItemViewHolder_ViewBinding<T extends SectionDraggableAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  public SectionDraggableAdapter$ItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
    target.mDragHandle = Utils.findRequiredViewAsType(source, R.id.drag_handle, "field 'mDragHandle'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'mTextView'", TextView.class);
    target.timelineTop = Utils.findRequiredView(source, R.id.timeline_top, "field 'timelineTop'");
    target.timelineBottom = Utils.findRequiredView(source, R.id.timeline_bottom, "field 'timelineBottom'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContainer = null;
    target.mDragHandle = null;
    target.mTextView = null;
    target.timelineTop = null;
    target.timelineBottom = null;

    this.target = null;
  }
}
