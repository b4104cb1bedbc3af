/*
 * Fills and clears the view fields of a SeemoreClubAdapter.ItemViewHolder. The constructor looks
 * up the row container, logo image, name and intro views by id and stores them on the holder, and
 * unbind nulls the same four fields.
 */
package com.lormeren.xingka.ui.piazza.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormeren.xingka.R;

public class SeemoreClubAdapter$ItemViewHolder_ViewBinding<T extends SeemoreClubAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  public SeemoreClubAdapter$ItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.item_recommend_club, "field 'container'", ViewGroup.class);
    target.clubImage = Utils.findRequiredViewAsType(source, R.id.club_image, "field 'clubImage'", ImageView.class);
    target.clubName = Utils.findRequiredViewAsType(source, R.id.club_name, "field 'clubName'", TextView.class);
    target.clubIntro = Utils.findRequiredViewAsType(source, R.id.club_intro, "field 'clubIntro'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target reference is cleared after the first unbind, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.container = null;
    target.clubImage = null;
    target.clubName = null;
    target.clubIntro = null;

    this.target = null;
  }
}
