/*
 * setAdapter attaches the adapter and builds one child per item, each marked selected when the
 * adapter lists its position as chosen. The layout keeps its own set of selected positions; each
 * tap updates it through doSelect, and the listener and getSelectedList receive copies. A rebuild
 * through changeAdapter drops every choice made by tapping and restores only the adapter's list.
 */
package com.lormeren.xingka.widget.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.lormeren.xingka.R;

import java.util.HashSet;
import java.util.Set;

/**
 * Tags in a flow; a tap chooses a tag or lets it go. With max_select 1, choosing a tag lets the last one go.
 */
public class TagFlowLayout extends FlowLayout {
    private final int mSelectedMax;
    private final Set<Integer> mSelectedView = new HashSet<>();
    private TagAdapter mTagAdapter;
    private OnSelectListener mOnSelectListener;

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
        // Without max_select the limit is -1, and any value of 0 or below lets any number of tags
        // be chosen.
        mSelectedMax = ta.getInt(R.styleable.TagFlowLayout_max_select, -1);
        ta.recycle();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mTagAdapter.setLayout(this);
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    void changeAdapter() {
        removeAllViews();
        mSelectedView.clear();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            final int position = i;
            View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            if (mTagAdapter.getPreCheckedList().contains(i)) {
                mSelectedView.add(i);
            }
            tagView.setSelected(mSelectedView.contains(i));
            tagView.setOnClickListener(v -> doSelect(v, position));
            addView(tagView);
        }
    }

    private void doSelect(View tagView, int position) {
        if (tagView.isSelected()) {
            tagView.setSelected(false);
            mSelectedView.remove(position);
        } else if (mSelectedMax == 1) {
            // Child index stands for position here. This holds because changeAdapter adds exactly
            // one child per item, in order.
            for (Integer selected : mSelectedView) {
                getChildAt(selected).setSelected(false);
            }
            mSelectedView.clear();
            tagView.setSelected(true);
            mSelectedView.add(position);
        } else if (mSelectedMax <= 0 || mSelectedView.size() < mSelectedMax) {
            tagView.setSelected(true);
            mSelectedView.add(position);
        } else {
            // At the limit nothing changes and the listener is not called; for example, with
            // max_select 3 and three tags chosen, a fourth tap is ignored.
            return;
        }
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelected(new HashSet<>(mSelectedView));
        }
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(mSelectedView);
    }
}
