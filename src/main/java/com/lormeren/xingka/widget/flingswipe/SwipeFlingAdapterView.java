package com.lormeren.xingka.widget.flingswipe;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 滑动卡片: the stack of a photo story's images, the top one flung aside to show the next (Swipecards' view).
 */
public class SwipeFlingAdapterView extends com.lorentzos.flingswipe.SwipeFlingAdapterView {
    public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
