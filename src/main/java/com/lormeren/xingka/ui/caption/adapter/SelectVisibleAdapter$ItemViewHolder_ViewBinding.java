/*
 * Binds a visibility-option row's title, intro and SmoothCheckBox onto a
 * SelectVisibleAdapter.ItemViewHolder, and clears them again in unbind. A missing view or a wrong
 * type fails the lookup. After unbind the target is null, so the method cannot run twice.
 */
package com.lormeren.xingka.ui.caption.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormeren.android.ui.widget.SmoothCheckBox;
import com.lormeren.xingka.R;

public class SelectVisibleAdapter$ItemViewHolder_ViewBinding<T extends SelectVisibleAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  public SelectVisibleAdapter$ItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.titleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleText'", TextView.class);
    target.introText = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'introText'", TextView.class);
    target.checkedView = Utils.findRequiredViewAsType(source, R.id.checkedView, "field 'checkedView'", SmoothCheckBox.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Repeating unbind throws here because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleText = null;
    target.introText = null;
    target.checkedView = null;

    this.target = null;
  }
}
