// Stand-in for Circle-Progress-View (jakob-grabner; not served here): a ring that spins while the work has no
// measure yet, then fills to the value (0-100) it is given, moving there over the given time; its middle shows the
// text or the percentage.
package at.grabner.circleprogress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint label = new Paint(Paint.ANTI_ALIAS_FLAG);
    private AnimationState state = AnimationState.IDLE;
    private AnimationStateChangedListener listener;
    private TextMode textMode = TextMode.TEXT;
    private boolean showTextWhileSpinning;
    private boolean unitVisible = true;
    private String text = "";
    private float value;

    /**
     * This stub ignores the XML attributes and uses a fixed stroke width, colours and text size.
     * The library instead reads its attributes from attrs.
     */
    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
        ring.setColor(0xFFFF8C00);
        label.setTextAlign(Paint.Align.CENTER);
        label.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        label.setColor(0xFF333333);
    }

    public void setOnAnimationStateChangedListener(AnimationStateChangedListener listener) {
        this.listener = listener;
    }

    public void setShowTextWhileSpinning(boolean show) {
        showTextWhileSpinning = show;
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setTextMode(TextMode mode) {
        textMode = mode;
        invalidate();
    }

    public void setUnitVisible(boolean visible) {
        unitVisible = visible;
        invalidate();
    }

    public float getValue() {
        return value;
    }

    public void spin() {
        setState(AnimationState.SPINNING);
        invalidate();
    }

    public void stopSpinning() {
        if (state == AnimationState.SPINNING) {
            setState(AnimationState.END_SPINNING);
            setState(AnimationState.IDLE);
        }
    }

    /**
     * Unlike the library, which reports IDLE once the value is reached, this stub leaves the state
     * at ANIMATING or START_ANIMATING_AFTER_SPINNING after the animator ends.
     */
    public void setValueAnimated(float to, long duration) {
        if (state == AnimationState.SPINNING) {
            setState(AnimationState.START_ANIMATING_AFTER_SPINNING);
        } else {
            setState(AnimationState.ANIMATING);
        }
        ValueAnimator animator = ValueAnimator.ofFloat(value, to).setDuration(duration);
        animator.addUpdateListener(animation -> {
            value = (float) animation.getAnimatedValue();
            invalidate();
        });
        value = to;
        animator.start();
    }

    private void setState(AnimationState newState) {
        state = newState;
        if (listener != null) {
            listener.onAnimationStateChanged(newState);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = ring.getStrokeWidth();
        RectF bounds = new RectF(inset, inset, getWidth() - inset, getHeight() - inset);
        if (state == AnimationState.SPINNING) {
            canvas.drawArc(bounds, (SystemClock.uptimeMillis() / 3) % 360, 90, false, ring);
            postInvalidateDelayed(30);
        } else {
            canvas.drawArc(bounds, -90, 360 * value / 100, false, ring);
        }
        String shown = textMode == TextMode.PERCENT && state != AnimationState.SPINNING
                ? Math.round(value) + (unitVisible ? "%" : "") : text;
        if (state != AnimationState.SPINNING || showTextWhileSpinning) {
            canvas.drawText(shown, getWidth() / 2f, getHeight() / 2f + label.getTextSize() / 3, label);
        }
    }
}
