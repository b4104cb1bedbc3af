/*
 * Fills and clears the view fields of a SeeMoreUserAdapter.ItemViewHolder. The constructor looks
 * up four views in the item view by resource id and stores them on the holder, and unbind later
 * sets those same four fields back to null.
 */
package com.lormeren.xingka.ui.piazza.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lormeren.iconicfontengine.widget.IconicFontTextView;
import com.lormeren.xingka.R;

public class SeeMoreUserAdapter$ItemViewHolder_ViewBinding<T extends SeeMoreUserAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  public SeeMoreUserAdapter$ItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted field name is used in that error message.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.sdv_avatar, "field 'avatar'", SimpleDraweeView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'name'", TextView.class);
    target.tv_fan = Utils.findRequiredViewAsType(source, R.id.tv_fan, "field 'tv_fan'", TextView.class);
    target.addFollowButton = Utils.findRequiredViewAsType(source, R.id.btn_add_follow, "field 'addFollowButton'", IconicFontTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is dropped at the end of the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatar = null;
    target.name = null;
    target.tv_fan = null;
    target.addFollowButton = null;

    this.target = null;
  }
}
