/*
 * Binds the three row views of a MusicSearchAdapter.ItemViewHolder by id when constructed, and
 * clears them again on unbind so the holder keeps no references to the row layout.
 */
package com.lormeren.xingka.ui.caption.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormeren.xingka.R;

public class MusicSearchAdapter$ItemViewHolder_ViewBinding<T extends MusicSearchAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  public MusicSearchAdapter$ItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the row view or that view is not of
    // the given type.
    target.nameText = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameText'", TextView.class);
    target.checkedView = Utils.findRequiredViewAsType(source, R.id.checkedView, "field 'checkedView'", RadioButton.class);
    target.playActiveImage = Utils.findRequiredViewAsType(source, R.id.iv_play_active, "field 'playActiveImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Copying and nulling target first makes a second unbind call fail with IllegalStateException
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameText = null;
    target.checkedView = null;
    target.playActiveImage = null;
  }
}
