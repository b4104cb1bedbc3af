/*
 * Connects PiazzaFragment to its inflated layout. The constructor looks up each view by ID and
 * stores it in the matching field, failing at once if a required view is missing or has the wrong
 * type, and it routes item clicks on the official topic row to onOfficaItem. unbind undoes all of
 * this and may be called only once.
 */
package com.lormeren.xingka.ui.piazza;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.lormeren.xingka.R;
import com.lormeren.xingka.widget.HorizontalListView;

public class PiazzaFragment_ViewBinding<T extends PiazzaFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the item click listener after the fragment's own field has been
   * nulled.
   */
  private View horizontalListViewView;

  public PiazzaFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.bannerImg = Utils.findRequiredViewAsType(source, R.id.banner_image, "field 'bannerImg'", BGABanner.class);
    View view;
    // This single lookup serves both the horizontalListView field and the onOfficaItem click
    // binding.
    view = Utils.findRequiredView(source, R.id.horizontal_listview, "field 'horizontalListView' and method 'onOfficaItem'");
    target.horizontalListView = Utils.castView(view, R.id.horizontal_listview, "field 'horizontalListView'", HorizontalListView.class);
    horizontalListViewView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the item position p2 is passed on; the clicked view and the row ID are dropped.
        target.onOfficaItem(p2);
      }
    });
    target.recommendUserList = Utils.findRequiredViewAsType(source, R.id.recommend_user, "field 'recommendUserList'", RecyclerView.class);
    target.mRecommendClub = Utils.findRequiredViewAsType(source, R.id.recommend_club, "field 'mRecommendClub'", RecyclerView.class);
    target.moreClub = Utils.findRequiredViewAsType(source, R.id.tv_more_club, "field 'moreClub'", TextView.class);
    target.moreUser = Utils.findRequiredViewAsType(source, R.id.tv_more_user, "field 'moreUser'", TextView.class);
    target.mSearchTv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'mSearchTv'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ObservableScrollview.class);
    target.mTopContainer = Utils.findRequiredView(source, R.id.top_container, "field 'mTopContainer'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bannerImg = null;
    target.horizontalListView = null;
    target.recommendUserList = null;
    target.mRecommendClub = null;
    target.moreClub = null;
    target.moreUser = null;
    target.mSearchTv = null;
    target.mScrollView = null;
    target.mTopContainer = null;

    ((AdapterView<?>) horizontalListViewView).setOnItemClickListener(null);
    horizontalListViewView = null;

    this.target = null;
  }
}
