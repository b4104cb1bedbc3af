/*
 * Connects SettingManagerActivity's annotated fields and click methods to views found under a
 * source view, and undoes that in unbind. Required lookups fill the title, right button and
 * recycler view fields. The two clickable views are kept in fields so their debounced listeners,
 * which call settingManagerView and onBackView, can be cleared later. unbind nulls the fields, the
 * listeners and the target, and a second call throws.
 */
package com.lormeren.xingka.ui.chat.team.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormeren.iconicfontengine.widget.IconicFontTextView;
import com.lormeren.xingka.R;

public class SettingManagerActivity_ViewBinding<T extends SettingManagerActivity> implements Unbinder {
  protected T target;

  private View view2131755368;

  private View view2131755306;

  public SettingManagerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    // One lookup serves both the mRight field and the settingManagerView click, so the same view
    // is cast and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mRight' and method 'settingManagerView'");
    target.mRight = Utils.castView(view, R.id.tv_right, "field 'mRight'", IconicFontTextView.class);
    view2131755368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingManagerView();
      }
    });
    target.managerRecyclrView = Utils.findRequiredViewAsType(source, R.id.manager_recycleview, "field 'managerRecyclrView'", RecyclerView.class);
    // The back view is only clicked and never stored on the activity, so it is looked up without a
    // cast.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onBackView'");
    view2131755306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackView();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails fast instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mRight = null;
    target.managerRecyclrView = null;

    view2131755368.setOnClickListener(null);
    view2131755368 = null;
    view2131755306.setOnClickListener(null);
    view2131755306 = null;

    this.target = null;
  }
}
