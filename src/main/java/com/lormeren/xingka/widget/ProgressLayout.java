package com.lormeren.xingka.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Its content with a spinning wheel over it while it loads; showContent() takes the wheel away.
 */
public class ProgressLayout extends FrameLayout {
    private final ProgressBar mProgress;

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgress = new ProgressBar(context);
        addView(mProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void showContent() {
        mProgress.setVisibility(View.GONE);
    }
}
