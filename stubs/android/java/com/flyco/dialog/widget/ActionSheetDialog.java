// Stand-in for the flyco dialog library (FlycoDialog), which no registry here serves: the members the app calls.
// A sheet of actions with an optional title and a cancel button; a tap on an action calls back its listener.
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.base.BaseDialog;

/**
 * Builds the sheet from plain views with square corners and shows it as an ordinary centered
 * dialog, unlike FlycoDialog, whose action sheet is rounded and slides up from the screen's
 * bottom; each setter only stores a value that setUiBeforShow applies at show time.
 */
public class ActionSheetDialog extends BaseDialog<ActionSheetDialog> {
    private final String[] mItems;
    private boolean mTitleShow = true;
    private String mTitle = "提示";
    private float mTitleTextSize = 14.5f;
    private float mTitleHeight = 48;
    private int mTitleTextColor = Color.parseColor("#8F8F8F");
    private int mTitleBgColor = Color.parseColor("#ddffffff");
    private int mLvBgColor = Color.parseColor("#ddffffff");
    private int mDividerColor = Color.parseColor("#D7D7D9");
    private int mItemTextColor = Color.parseColor("#44A2FF");
    private float mItemTextSize = 17.5f;
    private float mItemHeight = 48;
    private int mCancelTextColor = Color.parseColor("#44A2FF");
    private float mCancelTextSize = 17.5f;
    private OnOperItemClickL mListener;
    private TextView mTitleView;
    private ListView mListView;
    private TextView mCancelView;

    /**
     * The animated view is ignored here; FlycoDialog uses it to animate the sheet in and out.
     */
    public ActionSheetDialog(Context context, String[] items, View animateView) {
        super(context);
        mItems = items;
        widthScale(0.95f);
    }

    @Override
    public View onCreateView() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        mTitleView = new TextView(mContext);
        mTitleView.setGravity(Gravity.CENTER);
        mListView = new ListView(mContext);
        mCancelView = new TextView(mContext);
        mCancelView.setText("取消");
        mCancelView.setGravity(Gravity.CENTER);
        mCancelView.setBackgroundColor(Color.WHITE);
        mCancelView.setOnClickListener(v -> dismiss());
        root.addView(mTitleView);
        root.addView(mListView);
        root.addView(mCancelView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp2px(mItemHeight)));
        return root;
    }

    @Override
    public void setUiBeforShow() {
        mTitleView.setVisibility(mTitleShow ? View.VISIBLE : View.GONE);
        mTitleView.setText(mTitle);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTitleTextSize);
        mTitleView.setTextColor(mTitleTextColor);
        mTitleView.setBackgroundColor(mTitleBgColor);
        mTitleView.setMinHeight(dp2px(mTitleHeight));
        mListView.setBackgroundColor(mLvBgColor);
        mListView.setDivider(new ColorDrawable(mDividerColor));
        mListView.setDividerHeight(1);
        mListView.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, mItems) {
            @Override
            public View getView(int position, View convertView, android.view.ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setGravity(Gravity.CENTER);
                view.setTextColor(mItemTextColor);
                view.setTextSize(mItemTextSize);
                view.setMinHeight(dp2px(mItemHeight));
                return view;
            }
        });
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            if (mListener != null) {
                mListener.onOperItemClick(parent, view, position, id);
            }
        });
        mCancelView.setTextColor(mCancelTextColor);
        mCancelView.setTextSize(mCancelTextSize);
    }

    public ActionSheetDialog isTitleShow(boolean titleShow) {
        mTitleShow = titleShow;
        return this;
    }

    public ActionSheetDialog title(String title) {
        mTitle = title;
        return this;
    }

    public ActionSheetDialog titleTextSize_SP(float size) {
        mTitleTextSize = size;
        return this;
    }

    public ActionSheetDialog titleHeight(float height) {
        mTitleHeight = height;
        return this;
    }

    public ActionSheetDialog titleTextColor(int color) {
        mTitleTextColor = color;
        return this;
    }

    public ActionSheetDialog titleBgColor(int color) {
        mTitleBgColor = color;
        return this;
    }

    public ActionSheetDialog lvBgColor(int color) {
        mLvBgColor = color;
        return this;
    }

    public ActionSheetDialog dividerColor(int color) {
        mDividerColor = color;
        return this;
    }

    public ActionSheetDialog itemTextColor(int color) {
        mItemTextColor = color;
        return this;
    }

    public ActionSheetDialog itemTextSize(float size) {
        mItemTextSize = size;
        return this;
    }

    public ActionSheetDialog itemHeight(float height) {
        mItemHeight = height;
        return this;
    }

    public ActionSheetDialog cancelText(int color) {
        mCancelTextColor = color;
        return this;
    }

    public ActionSheetDialog cancelTextSize(float size) {
        mCancelTextSize = size;
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL listener) {
        mListener = listener;
    }
}
