/*
 * Connects ClubAuthenticationActivity's four view fields to views in its layout and clears them
 * again. The constructor looks up each view by id and checks its type. unbind nulls the fields and
 * can run only once.
 */
package com.lormeren.xingka.ui.chat.team.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormeren.iconicfontengine.widget.IconicFontTextView;
import com.lormeren.xingka.R;

public class ClubAuthenticationActivity_ViewBinding<T extends ClubAuthenticationActivity> implements Unbinder {
  protected T target;

  public ClubAuthenticationActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the field, when the id is absent or the view has
    // another type, so a layout change shows up when the activity binds.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'mBack'", IconicFontTextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.btn_Ok = Utils.findRequiredViewAsType(source, R.id.btn_complete, "field 'btn_Ok'", TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields drops the activity's references to its views.
    target.mBack = null;
    target.mTitle = null;
    target.btn_Ok = null;
    target.rootLayout = null;

    this.target = null;
  }
}
