/*
 * Builds a white panel with 确定 above a row of two equal-width NumberPickers. setPicker fills the
 * wheels from string lists. Tapping 确定 passes the two wheels' indexes, with 0 in third place, to
 * the listener and closes the popup.
 */
package com.lormeren.xingka.widget.wheel;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 选择器: wheels of options at the bottom of the screen, the second showing the options of the first's choice when
 * they are linked; 确定 tells the listener the positions chosen.
 */
public class OptionsPopupWindow extends PopupWindow {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final NumberPicker mWheel1;
    private final NumberPicker mWheel2;
    private ArrayList<ArrayList<String>> mOptions2;
    private OnOptionsSelectListener mListener;

    public OptionsPopupWindow(Context context, int wheels) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        LinearLayout row = new LinearLayout(context);
        mWheel1 = new NumberPicker(context);
        mWheel2 = new NumberPicker(context);
        TextView submit = new TextView(context);
        submit.setText("确定");
        submit.setGravity(Gravity.END);
        submit.setPadding(32, 24, 32, 24);
        submit.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onOptionsSelect(mWheel1.getValue(), mWheel2.getValue(), 0);
            }
            dismiss();
        });
        row.addView(mWheel1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(mWheel2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        content.addView(submit);
        content.addView(row);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setPicker(ArrayList<String> options1, ArrayList<ArrayList<String>> options2, boolean linkage) {
        mOptions2 = options2;
        show(mWheel1, options1);
        // options2 needs at least one list, since the second wheel starts from the first option's
        // list.
        show(mWheel2, options2.get(0));
        if (linkage) {
            // When linked, each turn of the first wheel refills the second with the matching list
            // and sets it back to its first entry. When unlinked, the second wheel keeps
            // options2's first list.
            mWheel1.setOnValueChangedListener((picker, oldValue, newValue) -> show(mWheel2, mOptions2.get(newValue)));
        }
    }

    public void setSelectOptions(int option1, int option2) {
        mWheel1.setValue(option1);
        // The second wheel is refilled for option1 before its value is set, because NumberPicker
        // keeps a value within its current range. This refill happens even when the wheels are not
        // linked.
        show(mWheel2, mOptions2.get(option1));
        mWheel2.setValue(option2);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        mListener = listener;
    }

    private static void show(NumberPicker wheel, ArrayList<String> options) {
        // Labels are cleared before the range changes, so the old array never stands for a range
        // longer than itself. An empty list would give a max of -1, which NumberPicker rejects.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(options.size() - 1);
        wheel.setDisplayedValues(options.toArray(new String[0]));
        wheel.setValue(0);
    }
}
