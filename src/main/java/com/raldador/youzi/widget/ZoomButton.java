/*
 * Scales the button to 0.9 on touch down and back to 1 on release or cancel, each over 100 ms.
 * Every event is then handed to the normal button handling.
 */
package com.raldador.youzi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Button that shrinks a little while pressed and springs back on release.
 */
public class ZoomButton extends AppCompatButton {

    private static final float PRESSED_SCALE = 0.9f;
    private static final long DURATION = 100;

    public ZoomButton(Context context) {
        super(context);
    }

    public ZoomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled button does not scale, but it still passes the event on.
        if (isEnabled()) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    animate().scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE).setDuration(DURATION).start();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    animate().scaleX(1f).scaleY(1f).setDuration(DURATION).start();
                    break;
                default:
                    break;
            }
        }
        // Returning the superclass result keeps clicks, pressed state and focus working as they do
        // for any button.
        return super.onTouchEvent(event);
    }
}
