package com.lormeren.xingka.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A GridView that also takes header and footer views (cube's view).
 */
public class GridViewWithHeaderAndFooter extends in.srain.cube.views.GridViewWithHeaderAndFooter {
    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
