package com.lormeren.xingka.ui.piazza;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A scroll view that tells its listener each scroll (the top bar of the square fades in with it).
 */
public class ObservableScrollview extends ScrollView {
    public interface ScrollViewListener {
        void onScrollChanged(ObservableScrollview scrollView, int x, int y, int oldx, int oldy);
    }

    private ScrollViewListener mListener;

    public ObservableScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (mListener != null) {
            mListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
