// Stand-in for the flyco dialog library (FlycoDialog), which no registry here serves: the members the app calls.
// A list of menu items, each with its icon; a tap on an item calls back its listener.
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.entity.DialogMenuItem;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.base.BaseDialog;

import java.util.ArrayList;

/**
 * Shows the items in a rounded list with no title or header.
 */
public class NormalListDialog extends BaseDialog<NormalListDialog> {
    private final ArrayList<DialogMenuItem> mItems;
    private int mItemTextColor = Color.parseColor("#303030");
    private float mItemTextSize = 15;
    private OnOperItemClickL mListener;
    private ListView mListView;

    public NormalListDialog(Context context, ArrayList<DialogMenuItem> items) {
        super(context);
        mItems = items;
        widthScale(0.8f);
    }

    @Override
    public View onCreateView() {
        mListView = new ListView(mContext);
        return mListView;
    }

    @Override
    public void setUiBeforShow() {
        mListView.setBackground(CornerUtils.cornerDrawable(mBgColor, dp2px(mCornerRadius)));
        mListView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return mItems.size();
            }

            @Override
            public Object getItem(int position) {
                return mItems.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = new TextView(mContext);
                DialogMenuItem item = mItems.get(position);
                view.setText(item.operName);
                view.setCompoundDrawablesWithIntrinsicBounds(item.resId, 0, 0, 0);
                view.setCompoundDrawablePadding(dp2px(10));
                view.setGravity(Gravity.CENTER_VERTICAL);
                view.setPadding(dp2px(18), dp2px(10), dp2px(18), dp2px(10));
                view.setTextColor(mItemTextColor);
                view.setTextSize(mItemTextSize);
                return view;
            }
        });
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            if (mListener != null) {
                mListener.onOperItemClick(parent, view, position, id);
            }
        });
    }

    /**
     * This and itemPressColor only return the dialog here, so no title is shown and items get no
     * pressed color, unlike FlycoDialog's list dialog, which has both.
     */
    public NormalListDialog isTitleShow(boolean titleShow) {
        return this;
    }

    public NormalListDialog itemPressColor(int color) {
        return this;
    }

    public NormalListDialog itemTextColor(int color) {
        mItemTextColor = color;
        return this;
    }

    public NormalListDialog itemTextSize(float size) {
        mItemTextSize = size;
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL listener) {
        mListener = listener;
    }
}
