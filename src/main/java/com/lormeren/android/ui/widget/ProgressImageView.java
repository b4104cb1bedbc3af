package com.lormeren.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that images are loaded into (a large cover).
 */
public class ProgressImageView extends ImageView {
    public ProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
