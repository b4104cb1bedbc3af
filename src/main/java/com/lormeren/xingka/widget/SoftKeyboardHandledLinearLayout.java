package com.lormeren.xingka.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout (the root of a screen that resizes for the soft keyboard) that tells when the keyboard shows or
 * hides: its height shrinks, or grows back, by more than a quarter of the screen.
 */
public class SoftKeyboardHandledLinearLayout extends LinearLayout {
    public interface SoftKeyboardVisibilityChangeListener {
        void onSoftKeyboardShow();

        void onSoftKeyboardHide();
    }

    private SoftKeyboardVisibilityChangeListener listener;

    public SoftKeyboardHandledLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSoftKeyboardVisibilityChangeListener(SoftKeyboardVisibilityChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int keyboard = getResources().getDisplayMetrics().heightPixels / 4;
        if (listener == null || oldh == 0) {
            return;
        }
        if (oldh - h > keyboard) {
            listener.onSoftKeyboardShow();
        } else if (h - oldh > keyboard) {
            listener.onSoftKeyboardHide();
        }
    }
}
