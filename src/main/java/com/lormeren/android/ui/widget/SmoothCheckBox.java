/*
 * Draws a round check box from one checked flag: each change through setChecked or toggle
 * invalidates the view, and onDraw then paints a ring when unchecked, or a filled disc with a
 * white two-stroke tick when checked.
 */
package com.lormeren.android.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * 圆形勾选框: a round check box: a ring, filled and ticked when checked.
 */
public class SmoothCheckBox extends View implements Checkable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean checked;

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 2 dp in pixels; onDraw also subtracts it from the radius so the ring stays
        // inside the view.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** animate: the platform's change is drawn at once here. */
    public void setChecked(boolean checked, boolean animate) {
        setChecked(checked);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle fits the shorter side: a 48×48 px view at density 2 has a 4 px stroke, so the
        // radius is 24 − 4 = 20.
        float radius = Math.min(getWidth(), getHeight()) / 2f - paint.getStrokeWidth();
        paint.setStyle(checked ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setColor(checked ? 0xFFFF8C00 : 0xFFCCCCCC);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        if (checked) {
            paint.setColor(Color.WHITE);
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            // With radius 20, the tick's corners are (cx−10, cy), (cx−2.5, cy+6.7) and (cx+10,
            // cy−6.7).
            canvas.drawLine(cx - radius / 2, cy, cx - radius / 8, cy + radius / 3, paint);
            canvas.drawLine(cx - radius / 8, cy + radius / 3, cx + radius / 2, cy - radius / 3, paint);
        }
    }
}
