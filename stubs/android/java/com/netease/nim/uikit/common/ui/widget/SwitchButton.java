// Stand-in for the NetEase NIM UI kit's SwitchButton (an IM service's kit, not served here): an on/off switch.
package com.netease.nim.uikit.common.ui.widget;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

public class SwitchButton extends SwitchCompat {
    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether it is on. */
    public boolean isChoose() {
        return isChecked();
    }
}
