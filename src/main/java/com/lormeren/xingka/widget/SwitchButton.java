/*
 * Both constructors only pass through to SwitchCompat, one for building the switch in code and one
 * for inflating it from layout XML.
 */
package com.lormeren.xingka.widget;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

/**
 * 开关按钮: an on/off switch.
 */
public class SwitchButton extends SwitchCompat {
    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
