// Stand-in for shizhefei MVCHelper 1.x, which no registry here serves: the members the app calls.
package com.shizhefei.mvc;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;

/** MVCHelper over a SwipeRefreshLayout: pulling down refreshes, and the spinner shows a refresh under way. */
public class MVCSwipeRefreshHelper<DATA> extends MVCHelper<DATA> {
    private final SwipeRefreshLayout refreshLayout;

    public MVCSwipeRefreshHelper(SwipeRefreshLayout refreshLayout) {
        super(listOf(refreshLayout));
        this.refreshLayout = refreshLayout;
        refreshLayout.setOnRefreshListener(this::refresh);
    }

    private static View listOf(SwipeRefreshLayout layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof RecyclerView || child instanceof AbsListView) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onLoadStart(boolean isRefresh) {
        if (isRefresh) {
            refreshLayout.setRefreshing(true);
        }
    }

    @Override
    protected void onLoadEnd(boolean isRefresh) {
        refreshLayout.setRefreshing(false);
    }
}
