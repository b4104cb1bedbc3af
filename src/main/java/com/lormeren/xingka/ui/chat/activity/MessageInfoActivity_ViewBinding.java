/*
 * Binds a MessageInfoActivity to its layout. The constructor fills the three text fields and sends
 * debounced clicks on rl_item1, rl_item2 and rl_item3 to searchMsg, clearMsg and report. The
 * clicked rows are held so unbind can remove their listeners before it nulls the fields and the
 * target.
 */
package com.lormeren.xingka.ui.chat.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormeren.xingka.R;

public class MessageInfoActivity_ViewBinding<T extends MessageInfoActivity> implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which marks the binding as cleared.
   */
  protected T target;

  /**
   * Row behind searchMsg, held only so unbind can clear its listener.
   */
  private View view2131755490;

  /**
   * Row behind clearMsg, held for the same reason.
   */
  private View view2131755494;

  /**
   * Row behind report, held for the same reason.
   */
  private View view2131755498;

  public MessageInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.textSearch = Utils.findRequiredViewAsType(source, R.id.text_search, "field 'textSearch'", TextView.class);
    target.textClear = Utils.findRequiredViewAsType(source, R.id.text_clear, "field 'textClear'", TextView.class);
    target.textReport = Utils.findRequiredViewAsType(source, R.id.text_report, "field 'textReport'", TextView.class);
    // The rows have no field on the activity; they are bound only for their click methods.
    view = Utils.findRequiredView(source, R.id.rl_item1, "method 'searchMsg'");
    view2131755490 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchMsg();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_item2, "method 'clearMsg'");
    view2131755494 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearMsg();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_item3, "method 'report'");
    view2131755498 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.report();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of touching views
    // that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textSearch = null;
    target.textClear = null;
    target.textReport = null;

    // Listeners are removed so the rows no longer hold the activity through their click handlers.
    view2131755490.setOnClickListener(null);
    view2131755490 = null;
    view2131755494.setOnClickListener(null);
    view2131755494 = null;
    view2131755498.setOnClickListener(null);
    view2131755498 = null;

    this.target = null;
  }
}
