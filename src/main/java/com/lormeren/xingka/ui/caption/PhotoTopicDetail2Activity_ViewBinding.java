/*
 * Binds the refresh layout and the comment list of PhotoTopicDetail2Activity from a source view,
 * and clears them again on unbind.
 */
package com.lormeren.xingka.ui.caption;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormeren.xingka.R;

public class PhotoTopicDetail2Activity_ViewBinding<T extends PhotoTopicDetail2Activity> implements Unbinder {
  protected T target;

  public PhotoTopicDetail2Activity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // message names the field.
    target.mCoolRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mCoolRefreshView'", SwipeRefreshLayout.class);
    target.mCommentRecyclerView = Utils.findRequiredViewAsType(source, R.id.comment_recyclerView, "field 'mCommentRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCoolRefreshView = null;
    target.mCommentRecyclerView = null;

    this.target = null;
  }
}
