// Stand-in for Android-PullToRefresh (handmark; not served here): a view that is refreshed when pulled down at its
// top, and asks for more when pulled up at its end (here: when its last row comes into view).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final int pullDistance;
    private OnRefreshListener2<T> listener;
    private Mode mode = Mode.PULL_FROM_START;
    private boolean refreshing;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshableView = createRefreshableView(context);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    protected abstract T createRefreshableView(Context context);

    /** Whether the view shows its first row from its top, so that a pull down refreshes it. */
    protected abstract boolean isReadyForPullStart();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void onRefreshComplete() {
        refreshing = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && event.getY() - downY > pullDistance && isReadyForPullStart()
                && (mode == Mode.PULL_FROM_START || mode == Mode.BOTH)) {
            startRefresh(true);
        }
        return false;
    }

    /** The end came into view. */
    protected void onLastItemVisible() {
        if (mode == Mode.PULL_FROM_END || mode == Mode.BOTH) {
            startRefresh(false);
        }
    }

    private void startRefresh(boolean fromStart) {
        if (refreshing || listener == null) {
            return;
        }
        refreshing = true;
        if (fromStart) {
            listener.onPullDownToRefresh(this);
        } else {
            listener.onPullUpToRefresh(this);
        }
    }
}
