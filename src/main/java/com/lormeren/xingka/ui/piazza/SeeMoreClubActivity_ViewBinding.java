/*
 * Connects a SeeMoreClubActivity to its layout. The constructor looks up four views by id into the
 * target's fields and makes tv_back call onBack, with quick repeat taps filtered by the debouncing
 * listener. unbind undoes all of it. Each required lookup throws if source lacks that id.
 */
package com.lormeren.xingka.ui.piazza;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormeren.xingka.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class SeeMoreClubActivity_ViewBinding<T extends SeeMoreClubActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the back listener.
   */
  private View view2131755306;

  public SeeMoreClubActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mList'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.pcf_refresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
    target.mRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mRight'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onBack'");
    view2131755306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mList = null;
    target.mRefresh = null;
    target.mRight = null;
    target.mTitle = null;

    view2131755306.setOnClickListener(null);
    view2131755306 = null;

    this.target = null;
  }
}
