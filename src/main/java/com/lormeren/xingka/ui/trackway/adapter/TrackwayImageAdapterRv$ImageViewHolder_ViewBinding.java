/*
 * Binds the three views of a TrackwayImageAdapterRv image row into the holder's fields, looking
 * each one up by id in the source view, and clears them again on unbind.
 */
package com.lormeren.xingka.ui.trackway.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lormeren.xingka.R;

public class TrackwayImageAdapterRv$ImageViewHolder_ViewBinding<T extends TrackwayImageAdapterRv.ImageViewHolder> implements Unbinder {
  protected T target;

  public TrackwayImageAdapterRv$ImageViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.iv_image1, "field 'imageView1'", SimpleDraweeView.class);
    target.viewRight = Utils.findRequiredView(source, R.id.view_right, "field 'viewRight'");
    target.outer = Utils.findRequiredView(source, R.id.item_trackway_swipe_outer, "field 'outer'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind is rejected because the first one leaves target null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageView1 = null;
    target.viewRight = null;
    target.outer = null;

    this.target = null;
  }
}
