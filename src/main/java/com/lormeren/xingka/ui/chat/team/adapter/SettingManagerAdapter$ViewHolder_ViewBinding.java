/*
 * Binds the three row views of a SettingManagerAdapter.ViewHolder by resource id and clears them
 * again on unbind, following the Butter Knife binding-class pattern.
 */
package com.lormeren.xingka.ui.chat.team.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.lormeren.xingka.R;

public class SettingManagerAdapter$ViewHolder_ViewBinding<T extends SettingManagerAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SettingManagerAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the id is missing from the row
    // layout or the view has another type.
    target.layout_adapter = Utils.findRequiredViewAsType(source, R.id.adapter_layout, "field 'layout_adapter'", LinearLayout.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.sdv_avatar, "field 'avatar'", HeadImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once; target is nulled at the end, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layout_adapter = null;
    target.avatar = null;
    target.name = null;

    this.target = null;
  }
}
