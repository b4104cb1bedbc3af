// Stand-in for the NetEase NIM UI kit (an IM service's kit, not served here): the base of its screens, with the maker's setToolBarBack for a
// title bar of the screen's own layout, and the plain title bar the kit's own screens build.
package com.netease.nim.uikit.common.activity;

import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.model.ToolBarOptions;

public abstract class UI extends AppCompatActivity {
    /** The options' title goes in the title view; the back view closes the screen. */
    public void setToolBarBack(int titleViewId, int backViewId, ToolBarOptions options) {
        if (options.titleId != 0) {
            ((TextView) findViewById(titleViewId)).setText(options.titleId);
        }
        findViewById(backViewId).setOnClickListener(v -> onBackPressed());
    }

    /** A row of back, the title and an action (none when its text is null). */
    protected LinearLayout titleBar(TextView title, String action, View.OnClickListener onAction) {
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(24, 24, 24, 24);
        TextView back = new TextView(this);
        back.setText("〈");
        back.setPadding(0, 0, 24, 0);
        back.setOnClickListener(v -> onBackPressed());
        bar.addView(back);
        title.setTextSize(17);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        if (action != null) {
            TextView actionView = new TextView(this);
            actionView.setText(action);
            actionView.setOnClickListener(onAction);
            bar.addView(actionView);
        }
        return bar;
    }
}
