// Stand-in for the flyco dialog library (FlycoDialog), which no registry here serves: the members the app calls.
// An alert with an optional title, a message and one to three buttons; each button calls back its listener.
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.base.BaseDialog;

/**
 * Lays the title, message and a row of equal-width buttons out in one rounded box, with no lines
 * between the buttons; each setter only stores a value that setUiBeforShow applies.
 */
public class NormalDialog extends BaseDialog<NormalDialog> {
    private boolean mTitleShow = true;
    private String mTitle = "温馨提示";
    private String mContent = "";
    private int mContentGravity = Gravity.CENTER_VERTICAL;
    private int mContentTextColor = Color.parseColor("#383838");
    private int mDividerColor = Color.parseColor("#DCDCDC");
    private int mBtnNum = 2;
    private String[] mBtnTexts = {"取消", "确定", "继续"};
    private float[] mBtnTextSizes = {15f, 15f, 15f};
    private int[] mBtnTextColors = {Color.parseColor("#383838"), Color.parseColor("#383838"), Color.parseColor("#383838")};
    private final OnBtnClickL[] mListeners = new OnBtnClickL[3];
    private TextView mTitleView;
    private TextView mContentView;
    private LinearLayout mButtons;

    public NormalDialog(Context context) {
        super(context);
        widthScale(0.88f);
    }

    @Override
    public View onCreateView() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        mTitleView = new TextView(mContext);
        mTitleView.setPadding(dp2px(15), dp2px(15), dp2px(15), 0);
        mContentView = new TextView(mContext);
        mContentView.setPadding(dp2px(15), dp2px(15), dp2px(15), dp2px(15));
        mButtons = new LinearLayout(mContext);
        root.addView(mTitleView);
        root.addView(mContentView);
        root.addView(mButtons);
        return root;
    }

    @Override
    public void setUiBeforShow() {
        ((View) mContentView.getParent()).setBackground(CornerUtils.cornerDrawable(mBgColor, dp2px(mCornerRadius)));
        mTitleView.setVisibility(mTitleShow ? View.VISIBLE : View.GONE);
        mTitleView.setText(mTitle);
        mContentView.setText(mContent);
        mContentView.setGravity(mContentGravity);
        mContentView.setTextColor(mContentTextColor);
        mButtons.removeAllViews();
        for (int i = 0; i < mBtnNum; i++) {
            final int index = i;
            TextView button = new TextView(mContext);
            button.setText(mBtnTexts[i]);
            button.setTextSize(mBtnTextSizes[i]);
            button.setTextColor(mBtnTextColors[i]);
            button.setGravity(Gravity.CENTER);
            button.setPadding(0, dp2px(12), 0, dp2px(12));
            button.setOnClickListener(v -> {
                if (mListeners[index] != null) {
                    mListeners[index].onBtnClick();
                } else {
                    dismiss();
                }
            });
            mButtons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        mButtons.setBackgroundColor(mDividerColor);
    }

    public NormalDialog isTitleShow(boolean titleShow) {
        mTitleShow = titleShow;
        return this;
    }

    public NormalDialog title(String title) {
        mTitle = title;
        return this;
    }

    public NormalDialog content(String content) {
        mContent = content;
        return this;
    }

    public NormalDialog contentGravity(int gravity) {
        mContentGravity = gravity;
        return this;
    }

    public NormalDialog contentTextColor(int color) {
        mContentTextColor = color;
        return this;
    }

    public NormalDialog dividerColor(int color) {
        mDividerColor = color;
        return this;
    }

    /**
     * No range check here, unlike FlycoDialog, which rejects a count outside one to three with an
     * exception; here a count above three throws an index error only at show time, on the
     * three-entry arrays.
     */
    public NormalDialog btnNum(int btnNum) {
        mBtnNum = btnNum;
        return this;
    }

    public NormalDialog btnText(String... texts) {
        System.arraycopy(texts, 0, mBtnTexts, 0, Math.min(texts.length, 3));
        return this;
    }

    public NormalDialog btnTextSize(float... sizes) {
        System.arraycopy(sizes, 0, mBtnTextSizes, 0, Math.min(sizes.length, 3));
        return this;
    }

    public NormalDialog btnTextColor(int... colors) {
        System.arraycopy(colors, 0, mBtnTextColors, 0, Math.min(colors.length, 3));
        return this;
    }

    /** The listeners of the buttons, left to right. */
    public void setOnBtnClickL(OnBtnClickL... listeners) {
        System.arraycopy(listeners, 0, mListeners, 0, Math.min(listeners.length, 3));
    }
}
