/*
 * Extends ListView as its own scroll listener. When the last row comes into view while more data
 * is allowed and no load is running, it sets the loading flag and calls onLoadMore. The caller
 * clears the flag with onLoadMoreCompleted, and allows or stops further loads with
 * setHaveNoMoreFlag.
 */
package com.lormeren.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that asks for more data when it is scrolled to its end, once told that there is more.
 */
public class ParallaxPullListView extends ListView implements AbsListView.OnScrollListener {
    private OnLoadMoreDataListener mListener;
    /**
     * Starts true, so no load is asked for until setHaveNoMoreFlag(false) is called.
     */
    private boolean mHaveNoMore = true;
    private boolean mLoading;

    public interface OnLoadMoreDataListener {
        void onLoadNoMoreData();

        void onLoadMore();

        void setVisiableFooter(boolean flag);
    }

    public ParallaxPullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setOnLoadMoreDataListener(OnLoadMoreDataListener listener) {
        mListener = listener;
    }

    public void setHaveNoMoreFlag(boolean haveNoMore) {
        mHaveNoMore = haveNoMore;
        if (mListener != null) {
            if (haveNoMore) {
                mListener.onLoadNoMoreData();
            }
            // The footer shows while more can come, or when any rows exist besides headers and
            // footers.
            mListener.setVisiableFooter(!haveNoMore || getCount() > getHeaderViewsCount() + getFooterViewsCount());
        }
    }

    public void onLoadMoreCompleted() {
        mLoading = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With 10 items and rows 0 to 9 visible, 0 + 10 >= 10 triggers; mLoading blocks repeats.
        if (mListener != null && !mLoading && !mHaveNoMore && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            mLoading = true;
            mListener.onLoadMore();
        }
    }
}
