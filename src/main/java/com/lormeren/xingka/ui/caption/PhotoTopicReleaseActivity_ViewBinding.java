/*
 * Connects the activity's view fields to views found under the given root and routes clicks on
 * four of them to activity methods; unbind undoes both. The constructor needs the layout already
 * in place, because every lookup is required and a missing id or a view of the wrong type stops
 * binding with an error that names the field. The four clicked views are also kept in this
 * binding's private fields, only so that unbind can detach their listeners. Unbind works once per
 * binding; after it, target is null.
 */
package com.lormeren.xingka.ui.caption;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.lormeren.android.ui.widget.drawerlayout.BlurDrawerLayout;
import com.lormeren.iconicfontengine.widget.IconicFontTextView;
import com.lormeren.xingka.R;

/**
 * Typed on T so that the same binding accepts the activity or any subclass of it.
 */
public class PhotoTopicReleaseActivity_ViewBinding<T extends PhotoTopicReleaseActivity> implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener; the activity's own field for the
   * same view is cleared separately.
   */
  private View tvBackView;

  private View tvRightView;

  private View iftvLocationView;

  private View iftvVisibleView;

  public PhotoTopicReleaseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", LinearLayout.class);
    // One lookup serves both the field and the click handler, which is why the message names both;
    // castView then checks the view's type against the field.
    View view = Utils.findRequiredView(source, R.id.tv_back, "field 'mBackView' and method 'onBack'");
    target.mBackView = Utils.castView(view, R.id.tv_back, "field 'mBackView'", IconicFontTextView.class);
    tvBackView = view;
    // The debouncing listener makes a quick burst of taps call onBack once rather than once per
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mRightView' and method 'onRight'");
    target.mRightView = Utils.castView(view, R.id.tv_right, "field 'mRightView'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRight();
      }
    });
    target.mRightOuter = Utils.findRequiredViewAsType(source, R.id.tv_right_outer, "field 'mRightOuter'", RelativeLayout.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", ObservableRecyclerView.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btnAdd'", Button.class);
    target.btnPreview = Utils.findRequiredViewAsType(source, R.id.btn_preview, "field 'btnPreview'", Button.class);
    target.btnSort = Utils.findRequiredViewAsType(source, R.id.btn_sort, "field 'btnSort'", ImageButton.class);
    // selectLocation receives the clicked view, unlike onBack and onRight, which take no
    // arguments.
    view = Utils.findRequiredView(source, R.id.iftv_location, "field 'iftvLocation' and method 'selectLocation'");
    target.iftvLocation = Utils.castView(view, R.id.iftv_location, "field 'iftvLocation'", IconicFontTextView.class);
    iftvLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectLocation(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iftv_visible, "field 'iftvVisible' and method 'selectVisible'");
    target.iftvVisible = Utils.castView(view, R.id.iftv_visible, "field 'iftvVisible'", IconicFontTextView.class);
    iftvVisibleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectVisible(p0);
      }
    });
    target.mDrawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawer'", BlurDrawerLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws instead of doing nothing; this check works because the last step below
    // nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mBackView = null;
    target.mRightView = null;
    target.mRightOuter = null;
    target.mTitleView = null;
    target.mRecyclerView = null;
    target.btnAdd = null;
    target.btnPreview = null;
    target.btnSort = null;
    target.iftvLocation = null;
    target.iftvVisible = null;
    target.mDrawer = null;

    // Removing each listener drops the anonymous listener's reference to target, which the view
    // would otherwise keep holding.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    iftvLocationView.setOnClickListener(null);
    iftvLocationView = null;
    iftvVisibleView.setOnClickListener(null);
    iftvVisibleView = null;

    // Must stay last, so that a later call fails the check above.
    this.target = null;
  }
}
