package com.lormeren.android.ui.widget.drawerlayout;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;

/**
 * 抽屉: a DrawerLayout whose drawer opens over the screen.
 */
public class BlurDrawerLayout extends DrawerLayout {
    public BlurDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
