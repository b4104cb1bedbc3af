/*
 * A full-width PopupWindow built in code: a white vertical layout with a 17 sp title above a
 * scrollable body, wrapping its content in height. Callers fill it through setTitle and
 * setContent.
 */
package com.lormeren.xingka.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 更多: a post's whole title and text, from the bottom of the screen.
 */
public class MoreContentPopWindow extends PopupWindow {
    private final TextView mTitle;
    private final TextView mContent;

    public MoreContentPopWindow(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // Raw pixels, not dp, so the padding looks smaller on dense screens.
        content.setPadding(32, 32, 32, 32);
        content.setBackgroundColor(Color.WHITE);
        mTitle = new TextView(context);
        mTitle.setTextSize(17);
        mContent = new TextView(context);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(mContent);
        content.addView(mTitle);
        content.addView(scroll);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, together with the background drawable set below, lets back and touches
        // outside dismiss the window.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setContent(String content) {
        mContent.setText(content);
    }
}
