/*
 * Renders every adapter item at once into a LinearLayout inside a HorizontalScrollView, its only
 * child. setAdapter registers an observer so each data change rebuilds the whole row through fill,
 * and each item's click listener reports through performItemClick. Measuring and layout are handed
 * to the scroll view.
 */
package com.lormeren.xingka.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A list laid out in a row, scrolled sideways; a tap on an item tells the item click listener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private final LinearLayout mRow;
    private final HorizontalScrollView mScroll;
    private ListAdapter mAdapter;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroll = new HorizontalScrollView(context);
        mRow = new LinearLayout(context);
        mScroll.addView(mRow);
        addViewInLayout(mScroll, 0, generateDefaultLayoutParams());
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregistering the old adapter stops its changes from rebuilding this row.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        mAdapter.registerDataSetObserver(mObserver);
        fill();
    }

    private void fill() {
        mRow.removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // A final copy so each listener keeps its own position.
            final int position = i;
            // No recycling: convertView is always null, so each fill creates every item anew.
            View item = mAdapter.getView(i, null, mRow);
            item.setOnClickListener(v -> performItemClick(v, position, mAdapter.getItemId(position)));
            mRow.addView(item);
        }
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        // No selection: there is no selected view, and setSelection does nothing.
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mScroll.measure(widthMeasureSpec, heightMeasureSpec);
        // resolveSize fits the scroll view's wanted size to the parent's spec, e.g. capping it at
        // an AT_MOST width.
        setMeasuredDimension(resolveSize(mScroll.getMeasuredWidth(), widthMeasureSpec), resolveSize(mScroll.getMeasuredHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        mScroll.layout(0, 0, right - left, bottom - top);
    }
}
