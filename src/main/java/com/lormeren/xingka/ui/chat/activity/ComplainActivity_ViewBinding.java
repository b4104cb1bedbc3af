/*
 * Wires a ComplainActivity to its layout in the ButterKnife way. The constructor looks up the
 * title, the right-hand button, the list and the horizontal list in the source view and stores
 * them in the activity's fields. It also forwards clicks to the activity's onComplete, onItemClick
 * and onBack. The three clicked views are kept so unbind can detach their listeners; unbind then
 * nulls every bound field and the target.
 */
package com.lormeren.xingka.ui.chat.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormeren.iconicfontengine.widget.IconicFontTextView;
import com.lormeren.xingka.R;
import com.lormeren.xingka.widget.HorizontalListView;

public class ComplainActivity_ViewBinding<T extends ComplainActivity> implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Holds the tv_right view only so unbind can remove its click listener.
   */
  private View view2131755368;

  private View view2131755393;

  private View view2131755306;

  public ComplainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    // tv_right is both the mRignt field and the onComplete trigger, so it is fetched once as a
    // plain View and then cast to IconicFontTextView.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mRignt' and method 'onComplete'");
    target.mRignt = Utils.castView(view, R.id.tv_right, "field 'mRignt'", IconicFontTextView.class);
    view2131755368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onComplete();
      }
    });
    view = Utils.findRequiredView(source, R.id.listview, "field 'listview' and method 'onItemClick'");
    target.listview = Utils.castView(view, R.id.listview, "field 'listview'", ListView.class);
    view2131755393 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the item position is passed on to the activity; the clicked row view and its id are
        // dropped.
        target.onItemClick(p2);
      }
    });
    target.horizontal_listview = Utils.findRequiredViewAsType(source, R.id.horizontal_listview, "field 'horizontal_listview'", HorizontalListView.class);
    // tv_back has no field on the activity and is bound only for its onBack click.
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
    // Fails fast on a repeated unbind rather than calling into listeners that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mRignt = null;
    target.listview = null;
    target.horizontal_listview = null;

    view2131755368.setOnClickListener(null);
    view2131755368 = null;
    ((AdapterView<?>) view2131755393).setOnItemClickListener(null);
    view2131755393 = null;
    view2131755306.setOnClickListener(null);
    view2131755306 = null;

    this.target = null;
  }
}
