/*
 * Shows its TextView in a transparent popup placed above an anchor. It then slides the text upward
 * while fading it out over DURATION ms, and dismisses itself when the animation ends.
 */
package com.lormeren.xingka.widget.goodview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A short thanks ("谢谢喜欢") that rises over a button and fades away.
 */
public class GoodView extends PopupWindow {
    private static final int DURATION = 800;
    private final TextView mTextView;

    public GoodView(Context context) {
        super(context);
        mTextView = new TextView(context);
        setContentView(mTextView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not touchable, so the popup passes the touches meant for the window under it.
        setTouchable(false);
    }

    public void setTextInfo(String text, int textColor, int textSizeDp) {
        mTextView.setText(text);
        mTextView.setTextColor(textColor);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
    }

    public void show(View anchor) {
        if (isShowing() || anchor.getWindowToken() == null) {
            return;
        }
        // A drop-down's top would sit at the anchor's bottom. Shifting it up by twice the anchor's
        // height puts it one anchor height above the anchor's top. For a 60 px button, the text
        // starts 60 px above it and rises another 60 px.
        showAsDropDown(anchor, 0, -2 * anchor.getHeight());
        mTextView.setAlpha(1f);
        mTextView.setTranslationY(0);
        mTextView.animate().translationY(-anchor.getHeight()).alpha(0f).setDuration(DURATION)
                .withEndAction(this::dismiss).start();
    }
}
