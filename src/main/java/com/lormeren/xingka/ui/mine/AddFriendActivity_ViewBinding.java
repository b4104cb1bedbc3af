/*
 * Connects the add-friend screen to an AddFriendActivity. Three list views get item-click
 * listeners that pass the clicked row's position to onFirstItemClik, onSecondItemClik and
 * onThirdItemClik. A fourth list is stored without any listener. et_search_key and tv_back get
 * debounced clicks that call onSearch and onBack. Each view with a listener is also kept in a
 * field here, so unbind can null the target's fields, detach every listener and then clear target.
 * After that, a further unbind call throws.
 */
package com.lormeren.xingka.ui.mine;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormeren.xingka.R;

public class AddFriendActivity_ViewBinding<T extends AddFriendActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these private fields holds one view that has a listener, so unbind can reach it after
   * the target's fields are nulled.
   */
  private View view2131755288;

  private View view2131755289;

  private View view2131755290;

  private View view2131755389;

  private View view2131755306;

  public AddFriendActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing lv_addfriend_first throws. A view of the wrong class fails in castView on the next
    // line.
    view = Utils.findRequiredView(source, R.id.lv_addfriend_first, "field 'mLvFirst' and method 'onFirstItemClik'");
    target.mLvFirst = Utils.castView(view, R.id.lv_addfriend_first, "field 'mLvFirst'", ListView.class);
    // The view is stored as a plain View, so it is cast to AdapterView both here and in unbind to
    // set or clear the item listener.
    view2131755288 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the row position p2 is forwarded. The parent, the row view and the row id are
        // dropped, so the handler works by index alone. For example, tapping the third row passes
        // 2.
        target.onFirstItemClik(p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_addfriend_second, "field 'mLvSecond' and method 'onSecondItemClik'");
    target.mLvSecond = Utils.castView(view, R.id.lv_addfriend_second, "field 'mLvSecond'", ListView.class);
    view2131755289 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onSecondItemClik(p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_addfriend_third, "field 'mLvThird' and method 'onThirdItemClik'");
    target.mLvThird = Utils.castView(view, R.id.lv_addfriend_third, "field 'mLvThird'", ListView.class);
    view2131755290 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onThirdItemClik(p2);
      }
    });
    // mLvFouth is bound as a field only, with no item-click listener, so unbind only nulls it.
    target.mLvFouth = Utils.findRequiredViewAsType(source, R.id.lv_addfriend_fouth, "field 'mLvFouth'", ListView.class);
    // The search box binds only a click method: tapping it calls onSearch, not a text listener.
    view = Utils.findRequiredView(source, R.id.et_search_key, "method 'onSearch'");
    view2131755389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled first. Then each list's item listener is cleared through an AdapterView
    // cast, because the kept references are typed as View.
    target.mLvFirst = null;
    target.mLvSecond = null;
    target.mLvThird = null;
    target.mLvFouth = null;

    ((AdapterView<?>) view2131755288).setOnItemClickListener(null);
    view2131755288 = null;
    ((AdapterView<?>) view2131755289).setOnItemClickListener(null);
    view2131755289 = null;
    ((AdapterView<?>) view2131755290).setOnItemClickListener(null);
    view2131755290 = null;
    view2131755389.setOnClickListener(null);
    view2131755389 = null;
    view2131755306.setOnClickListener(null);
    view2131755306 = null;

    this.target = null;
  }
}
