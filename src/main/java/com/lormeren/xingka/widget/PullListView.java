package com.lormeren.xingka.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list with one header above its items and a footer that asks for more when the user scrolls with the end of the list
 * in view, once for each such scroll (a layout alone does not ask); getMoreComplete() lets it ask again, initNoMore()
 * says there is no more.
 */
public class PullListView extends ListView implements AbsListView.OnScrollListener {
    public interface OnGetMoreListener {
        void onGetMore();
    }

    private final TextView mFooter;
    private OnGetMoreListener mListener;
    private OnScrollListener mOuterListener;
    private boolean mLoading;
    private boolean mNoMore;
    /** The user is scrolling the list, and it has not asked for more during this scroll. */
    private boolean mUserScrolled;

    public PullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addHeaderView(new View(context));
        mFooter = new TextView(context);
        mFooter.setGravity(Gravity.CENTER);
        mFooter.setPadding(0, 24, 0, 24);
        addFooterView(mFooter, null, false);
        super.setOnScrollListener(this);
    }

    public void setOnGetMoreListener(OnGetMoreListener listener) {
        mListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        mOuterListener = listener;
    }

    public void getMoreComplete() {
        mLoading = false;
        mNoMore = false;
        mFooter.setText("上拉加载更多");
    }

    public void initNoMore() {
        mLoading = false;
        mNoMore = true;
        mFooter.setText("没有更多了");
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mOuterListener != null) {
            mOuterListener.onScrollStateChanged(view, scrollState);
        }
        mUserScrolled = scrollState != SCROLL_STATE_IDLE;
        getMoreAtEnd(getFirstVisiblePosition(), getChildCount(), getCount());
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mOuterListener != null) {
            mOuterListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        getMoreAtEnd(firstVisibleItem, visibleItemCount, totalItemCount);
    }

    /** Asks for more once in a scroll of the user's that has the end of the list in view. */
    private void getMoreAtEnd(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mListener != null && mUserScrolled && !mLoading && !mNoMore && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            mUserScrolled = false;
            mLoading = true;
            mFooter.setText("正在加载…");
            mListener.onGetMore();
        }
    }
}
