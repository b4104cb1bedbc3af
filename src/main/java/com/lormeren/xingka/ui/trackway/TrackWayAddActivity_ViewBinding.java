/*
 * Looks up the views of a TrackWayAddActivity layout under a given root view, stores fifteen of
 * them in the activity's fields, and routes clicks on seven views to the activity's choose, back
 * and right handlers. The constructor does all lookups and listener wiring at once. unbind
 * reverses this by nulling the activity's view fields, detaching the seven listeners and dropping
 * the activity reference. It can run only once per binding, and after it the activity's bound
 * fields are null.
 */
package com.lormeren.xingka.ui.trackway;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.common.ui.widget.SwitchButton;
import com.lormeren.xingka.R;

public class TrackWayAddActivity_ViewBinding<T extends TrackWayAddActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; unbind treats null here as proof that it already
   * ran.
   */
  protected T target;

  /**
   * Each private view field keeps a view that got a click listener, so unbind can detach it. The
   * back, right, expenses, numbers and requirement views have no field on the activity, so these
   * references are the only way to reach them.
   */
  private View view2131755633;

  private View view2131755637;

  private View view2131755651;

  private View view2131755646;

  private View view2131755306;

  private View view2131755368;

  private View view2131755641;

  /**
   * Every lookup is required. If source lacks the id or the view has another class, ButterKnife
   * throws IllegalStateException and puts the quoted description in the message. Fields assigned
   * before that failure stay set on target.
   */
  public TrackWayAddActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleView'", TextView.class);
    target.topicEditText = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'topicEditText'", EditText.class);
    View view;
    // at_time_layout is both a field and a click target, so it is found once as a plain View. It
    // is cast for the field and kept uncast for removing its listener.
    view = Utils.findRequiredView(source, R.id.at_time_layout, "field 'timeLayout' and method 'chooseTime'");
    target.timeLayout = Utils.castView(view, R.id.at_time_layout, "field 'timeLayout'", LinearLayout.class);
    view2131755633 = view;
    // ButterKnife's debouncing uses one enabled flag shared by all such listeners. A second tap on
    // any debounced view before the main thread runs again is dropped, so a double tap calls
    // chooseTime once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.at_route_layout, "field 'routeLayout' and method 'chooseRoute'");
    target.routeLayout = Utils.castView(view, R.id.at_route_layout, "field 'routeLayout'", LinearLayout.class);
    view2131755637 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseRoute();
      }
    });
    // The views from here to the switch are fields only and get no listener, so unbind just nulls
    // them.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.travelContentEt = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'travelContentEt'", EditText.class);
    target.mCountTextView = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mCountTextView'", TextView.class);
    target.travelTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_selected_time, "field 'travelTimeTv'", TextView.class);
    target.routeTv = Utils.findRequiredViewAsType(source, R.id.tv_selected_route, "field 'routeTv'", TextView.class);
    target.expensesTv = Utils.findRequiredViewAsType(source, R.id.tv_select_expenses, "field 'expensesTv'", TextView.class);
    target.travelNumberTv = Utils.findRequiredViewAsType(source, R.id.tv_slelct_numbers, "field 'travelNumberTv'", TextView.class);
    target.requirementTv = Utils.findRequiredViewAsType(source, R.id.tv_slelct_requirement, "field 'requirementTv'", TextView.class);
    target.teamText = Utils.findRequiredViewAsType(source, R.id.user_profile_title, "field 'teamText'", TextView.class);
    target.isCreateTeamSwitchButton = Utils.findRequiredViewAsType(source, R.id.user_profile_toggle, "field 'isCreateTeamSwitchButton'", SwitchButton.class);
    // tv_back is looked up only for its click and is never stored on the activity.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onBack'");
    view2131755306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onRight'");
    view2131755368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRight();
      }
    });
    view = Utils.findRequiredView(source, R.id.at_expenses_layout, "method 'chooseExpenseType'");
    view2131755641 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseExpenseType();
      }
    });
    view = Utils.findRequiredView(source, R.id.at_numbers_layout, "method 'chooseNumberType'");
    view2131755646 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseNumberType();
      }
    });
    view = Utils.findRequiredView(source, R.id.at_requirement_layout, "method 'chooseRequirement'");
    view2131755651 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseRequirement();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails loudly instead of doing nothing, because the last step below nulls
    // this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.titleView = null;
    target.topicEditText = null;
    target.timeLayout = null;
    target.routeLayout = null;
    target.rootLayout = null;
    target.mRecyclerView = null;
    target.travelContentEt = null;
    target.mCountTextView = null;
    target.travelTimeTv = null;
    target.routeTv = null;
    target.expensesTv = null;
    target.travelNumberTv = null;
    target.requirementTv = null;
    target.teamText = null;
    target.isCreateTeamSwitchButton = null;

    // Each anonymous listener captures target. Clearing it stops the view from holding the
    // activity after unbind.
    view2131755633.setOnClickListener(null);
    view2131755633 = null;
    view2131755637.setOnClickListener(null);
    view2131755637 = null;
    view2131755306.setOnClickListener(null);
    view2131755306 = null;
    view2131755368.setOnClickListener(null);
    view2131755368 = null;
    view2131755641.setOnClickListener(null);
    view2131755641 = null;
    view2131755646.setOnClickListener(null);
    view2131755646 = null;
    view2131755651.setOnClickListener(null);
    view2131755651 = null;

    // Must stay last so the null check above catches any later call.
    this.target = null;
  }
}
