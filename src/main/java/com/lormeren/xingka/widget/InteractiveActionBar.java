package com.lormeren.xingka.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The action bar of a list item: praise, comment, collect and share buttons.
 */
public class InteractiveActionBar extends LinearLayout {
    public InteractiveActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
