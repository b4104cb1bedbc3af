/*
 * Draws four equal bars separated by bar-wide gaps. While playing, each bar follows a sine of
 * uptime with its own phase, and the view redraws every 60 ms; once stopped, the bars rest at 30%
 * and redrawing stops.
 */
package com.lormeren.android.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 音波: a few bars that rise and fall while the music plays, and stand still when it stops.
 */
public class SoundWaveView extends View {
    private static final int BARS = 4;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean playing;

    public SoundWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFF8C00);
    }

    public void start() {
        playing = true;
        invalidate();
    }

    public void stop() {
        playing = false;
        invalidate();
    }

    public boolean isPlaying() {
        return playing;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Four bars plus three gaps make seven widths, so a 140 px view gives 20 px bars.
        float barWidth = getWidth() / (BARS * 2f - 1);
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < BARS; i++) {
            float level = playing ? (float) (0.5 + 0.5 * Math.sin(now / 120.0 + i * 1.3)) : 0.3f;
            // Level runs 0 to 1; the 0.15 floor keeps every bar visible.
            float top = getHeight() * (1 - Math.max(0.15f, level));
            canvas.drawRect(i * 2 * barWidth, top, i * 2 * barWidth + barWidth, getHeight(), paint);
        }
        if (playing) {
            postInvalidateDelayed(60);
        }
    }
}
