/*
 * Draws a filled red circle and shakes it sideways with an endless animator. updateShake starts or
 * stops that animator when the view is attached, detached or changes visibility. Whether the shake
 * field is null marks whether the animator is running.
 */
package com.raldador.youzi.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * A red dot that keeps shaking while it is on screen, to draw the eye to something new.
 */
public class ShakeRedPoint extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ObjectAnimator shake;

    public ShakeRedPoint(Context context) {
        this(context, null);
    }

    public ShakeRedPoint(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Taking the radius from the smaller side keeps the circle inside a view that is not
        // square.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateShake();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (shake != null) {
            shake.cancel();
            shake = null;
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateShake();
    }

    /**
     * Shakes only while shown and attached; a hidden dot stops.
     */
    private void updateShake() {
        boolean shown = isAttachedToWindow() && isShown();
        // The null check keeps repeated visibility calls from starting a second animator.
        if (shown && shake == null) {
            float offset = 2 * getResources().getDisplayMetrics().density;
            // Half of each round shakes, the other half rests.
            shake = ObjectAnimator.ofFloat(this, "translationX", 0, -offset, offset, -offset, offset, 0, 0, 0, 0, 0, 0);
            shake.setDuration(1500);
            shake.setRepeatCount(ValueAnimator.INFINITE);
            shake.start();
        } else if (!shown && shake != null) {
            shake.cancel();
            shake = null;
            // Cancel leaves the view wherever it stopped, so the offset is reset by hand.
            setTranslationX(0);
        }
    }
}
