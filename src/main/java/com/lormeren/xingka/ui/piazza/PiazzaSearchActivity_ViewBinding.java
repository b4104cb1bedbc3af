/*
 * Connects PiazzaSearchActivity to its layout. The constructor finds the list, search spinner, key
 * field, search button and root layout by ID and stores them in the activity's fields. A tap on
 * the button calls search() through a debouncing listener. unbind clears the fields and the
 * listener and may run only once.
 */
package com.lormeren.xingka.ui.piazza;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormeren.android.ui.widget.nicespinner.NiceSpinner;
import com.lormeren.xingka.R;
import com.lormeren.xingka.widget.ClearableEditText;
import com.lormeren.xingka.widget.PullListView;

public class PiazzaSearchActivity_ViewBinding<T extends PiazzaSearchActivity> implements Unbinder {
  protected T target;

  private View searchBtnView;

  public PiazzaSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mListview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListview'", PullListView.class);
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.search_spinner, "field 'mSearch'", NiceSpinner.class);
    target.mSearchKeyEditText = Utils.findRequiredViewAsType(source, R.id.et_search_key, "field 'mSearchKeyEditText'", ClearableEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'searchBtn' and method 'search'");
    target.searchBtn = Utils.castView(view, R.id.tv_search, "field 'searchBtn'", TextView.class);
    searchBtnView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap should start only
    // one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag; it is null after the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListview = null;
    target.mSearch = null;
    target.mSearchKeyEditText = null;
    target.searchBtn = null;
    target.rootLayout = null;

    // The listener is removed through searchBtnView, because target.searchBtn has already been set
    // to null above.
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;

    this.target = null;
  }
}
