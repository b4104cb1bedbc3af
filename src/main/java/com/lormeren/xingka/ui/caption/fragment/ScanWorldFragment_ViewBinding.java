/*
 * Assigns the view pager and the sliding tab strip of a ScanWorldFragment from its root view by
 * id, and each lookup fails if the view is missing or is of another type. unbind nulls both fields
 * and rejects a repeated call.
 */
package com.lormeren.xingka.ui.caption.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lormeren.xingka.R;
import com.lormeren.xingka.widget.ScanWoldCustomViewPager;

public class ScanWorldFragment_ViewBinding<T extends ScanWorldFragment> implements Unbinder {
  protected T target;

  public ScanWorldFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpage_scanworld, "field 'mViewPager'", ScanWoldCustomViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mTabLayout = null;

    // Clearing target is what makes a repeated unbind throw.
    this.target = null;
  }
}
