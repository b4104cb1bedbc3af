package com.lormeren.xingka.utils;

import android.support.v4.view.ViewCompat;
import android.view.View;

public class ViewUtils {
    /** Whether the point (in the view's parent's coordinates) falls on the view, as it stands translated. */
    public static boolean hitTest(View v, int x, int y) {
        final int tx = (int) (ViewCompat.getTranslationX(v) + 0.5f);
        final int ty = (int) (ViewCompat.getTranslationY(v) + 0.5f);
        final int left = v.getLeft() + tx;
        final int right = v.getRight() + tx;
        final int top = v.getTop() + ty;
        final int bottom = v.getBottom() + ty;
        return (x >= left) && (x <= right) && (y >= top) && (y <= bottom);
    }
}
