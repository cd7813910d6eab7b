/*
 * Draws a rounded horizontal bar: a full-width track, then a fill whose width is progress divided
 * by max. setMax and setProgress only store a value and invalidate, and onDraw reads both on the
 * next frame.
 */
package com.raldador.youzi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Flat horizontal progress bar with round ends, for task steps.
 */
public class CustomProgressBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused by both drawRoundRect calls on every draw, so onDraw creates no objects.
     */
    private final RectF rect = new RectF();
    private int max = 100;
    private int progress;

    public CustomProgressBar(Context context) {
        this(context, null);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#FFE8C8"));
        progressPaint.setColor(Color.parseColor("#FF8A00"));
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // Using half the inner height as the corner radius makes both ends semicircles.
        float radius = (bottom - top) / 2f;
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        // A max of 0 or less draws an empty bar; progress beyond max fills it.
        float ratio = max <= 0 ? 0 : Math.max(0f, Math.min(1f, (float) progress / max));
        if (ratio > 0) {
            // Example: inner width 200 px starting at left 0, with progress 30 of max 100, gives a
            // ratio of 0.3, so the fill ends at 60 px. The same top, bottom and radius keep its
            // left end as round as the track's.
            rect.set(left, top, left + (right - left) * ratio, bottom);
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
    }
}
