/*
 * Draws the text twice. A hidden TextView built from the same attributes paints it with a stroked
 * paint, then this view paints its normal text over it. Before each draw, syncOutline keeps the
 * outline's text and bounds equal to this view's.
 */
package com.raldador.youzi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text with an outline: a copy of the text drawn as a stroke sits behind the text itself.
 */
public class StrokeTextView extends AppCompatTextView {

    private static final float STROKE_DP = 2;

    private final TextView outline;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Using the same attrs gives the outline this view's font, text size and padding, as they
        // are read at construction.
        outline = new TextView(context, attrs);
        Paint paint = outline.getPaint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // The line is 2 dp wide, and half of it falls outside the letters.
        paint.setStrokeWidth(STROKE_DP * context.getResources().getDisplayMetrics().density);
        outline.setTextColor(Color.WHITE);
        outline.setGravity(getGravity());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        syncOutline();
        outline.draw(canvas);
        super.onDraw(canvas);
    }

    /**
     * Gives the outline this view's current text and size before it is drawn.
     */
    private void syncOutline() {
        int width = getWidth();
        int height = getHeight();
        // The outline is laid out again only when the text or size has changed. Measuring it with
        // EXACTLY specs at this view's size puts its text where this view puts its own.
        if (!TextUtils.equals(getText(), outline.getText()) || outline.getWidth() != width || outline.getHeight() != height) {
            outline.setText(getText());
            outline.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            outline.layout(0, 0, width, height);
        }
    }
}
