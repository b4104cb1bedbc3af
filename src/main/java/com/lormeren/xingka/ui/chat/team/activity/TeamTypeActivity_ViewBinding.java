/*
 * Connects TeamTypeActivity's four view fields and its back button to its layout, and undoes this
 * in unbind. The constructor keeps the back view in view2131755306 so that unbind can remove the
 * click listener it set.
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
import com.lormeren.xingka.widget.ProgressLayout;

public class TeamTypeActivity_ViewBinding<T extends TeamTypeActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can reach the back view again and remove its listener.
   */
  private View view2131755306;

  public TeamTypeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails, naming the field, if the id is absent or the view has another type.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mRight'", IconicFontTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", ProgressLayout.class);
    // findRequiredView fails, naming onBack, if tv_back is absent.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onBack'");
    view2131755306 = view;
    // DebouncingOnClickListener ignores clicks that follow another in quick succession, so a
    // double tap calls onBack once.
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

    target.mTitle = null;
    target.mRight = null;
    target.recyclerView = null;
    target.progressLayout = null;

    // Removing the listener releases the target that the anonymous listener captured.
    view2131755306.setOnClickListener(null);
    view2131755306 = null;

    this.target = null;
  }
}
