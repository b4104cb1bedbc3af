// Stand-in for the NetEase NIM UI kit (an IM service's kit, not served here): an on/off switch; a change the user makes is told to its listener,
// one set by the code (setCheck) is not.
package com.netease.nim.uikit.common.ui.widget;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.View;

public class SwitchButton extends SwitchCompat {
    public interface OnChangedListener {
        void OnChanged(View v, boolean checkState);
    }

    private OnChangedListener listener;
    private boolean quiet;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnCheckedChangeListener((view, checked) -> {
            if (listener != null && !quiet) {
                listener.OnChanged(this, checked);
            }
        });
    }

    /** Whether it is on. */
    public boolean isChoose() {
        return isChecked();
    }

    public void setOnChangedListener(OnChangedListener listener) {
        this.listener = listener;
    }

    public void setCheck(boolean check) {
        quiet = true;
        setChecked(check);
        quiet = false;
    }
}
