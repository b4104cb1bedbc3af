/*
 * A vertical layout whose inflated child expandable_text shows at most four lines; each tap flips
 * mCollapsed and swaps the limit between four and unlimited.
 */
package com.lormeren.xingka.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormeren.xingka.R;

/**
 * A long text shown in a few lines, opened in full and closed again by a tap.
 */
public class ExpandableTextViewXK extends LinearLayout {
    private static final int COLLAPSED_LINES = 4;
    private TextView mTextView;
    private boolean mCollapsed = true;

    public ExpandableTextViewXK(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child exists only after inflation, so setText called before onFinishInflate finds
        // mTextView null.
        mTextView = (TextView) findViewById(R.id.expandable_text);
        mTextView.setMaxLines(COLLAPSED_LINES);
        mTextView.setOnClickListener(v -> {
            mCollapsed = !mCollapsed;
            mTextView.setMaxLines(mCollapsed ? COLLAPSED_LINES : Integer.MAX_VALUE);
        });
    }

    public void setText(String text) {
        mTextView.setText(text);
    }
}
