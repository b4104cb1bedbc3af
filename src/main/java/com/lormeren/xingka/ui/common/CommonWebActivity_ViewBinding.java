/*
 * Wires CommonWebActivity to its layout. The web container, right-hand and title views are looked
 * up by id and assigned to the activity's fields, and a click on the back view calls backClicked.
 * unbind clears those fields and detaches the click listener.
 */
package com.lormeren.xingka.ui.common;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormeren.android.ui.widget.webview.XKWebContainerView;
import com.lormeren.iconicfontengine.widget.IconicFontTextView;
import com.lormeren.xingka.R;

public class CommonWebActivity_ViewBinding<T extends CommonWebActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the listener set on it.
   */
  private View backView;

  public CommonWebActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.webContainerView = Utils.findRequiredViewAsType(source, R.id.webview_view, "field 'webContainerView'", XKWebContainerView.class);
    target.rightView = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'rightView'", IconicFontTextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'backClicked'");
    backView = view;
    // The debouncing listener drops clicks that arrive while an earlier click is still being
    // handled, so a quick double tap runs backClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webContainerView = null;
    target.rightView = null;
    target.titleView = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
