/*
 * Adds nothing to ViewPager; its one constructor only passes the context and layout attributes on,
 * so the class can be inflated from XML.
 */
package com.lormeren.xingka.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the scan-world pages.
 */
public class ScanWoldCustomViewPager extends ViewPager {
    public ScanWoldCustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
