/*
 * A small badge view that paints a filled circle with a centered number or text over its normal
 * drawing. setBubbleNum and setBubbleText each clear the other value, show the view when the new
 * value can be displayed, and ask for a redraw. draw then picks the label and hides the view when
 * there is nothing to show. Colors and text size come from the BubbleTextView styleable attributes
 * at construction.
 */
package com.raldador.youzi.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raldador.youzi.R;

public class BubbleTextView extends View {
    
    String displayText;
    int bubbleNum;
    String bubbleText;
    int backgroundColor;
    int textColor;
    float textSize;
    
    public BubbleTextView(@NonNull Context context) {
        this(context, null);
    }
    
    @Override
    public void draw(Canvas canvas) {
        // The badge is painted in draw rather than onDraw and after super.draw, so the circle and
        // label cover anything the base View paints.
        super.draw(canvas);
        
        // Text wins over the number. A number of 0 or below hides the view and draws nothing, and
        // anything above 99 shows "99+". A positive number or a text set later shows it again.
        if (bubbleText != null) {
            //显示bubbleText
            displayText = bubbleText;
        } else if (bubbleNum <= 0) {
            displayText = bubbleNum + "";
            setVisibility(View.INVISIBLE);
            return;
        } else if (bubbleNum <= 99) {
            displayText = bubbleNum + "";
        } else {
            displayText = "99+";
        }
        
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(backgroundColor);
        paint.setStrokeWidth(8);
        paint.setStyle(Paint.Style.FILL);
        
        //绘制圆形背景
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        // The radius is half the smaller side, so the circle fits non-square views: 40 x 30 gives
        // radius 15 centered at (20, 15).
        canvas.drawCircle(centerX, centerY, Math.min(getWidth(), getHeight()) / 2, paint);
        
        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setStrokeWidth(8);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        
        //文字垂直居中
        float y = centerY + (Math.abs(textPaint.ascent()) - textPaint.descent()) / 2.0f;
        
        // ascent is negative above the baseline and descent positive below it, so shifting the
        // baseline by (|ascent| - descent) / 2 centers the glyphs. For example, ascent -15 and
        // descent 4 put the baseline 5.5 px below centerY.
        canvas.drawText(displayText, centerX, y, textPaint);
    }
    
    public int getBubbleNum() {
        return bubbleNum;
    }
    
    public void setBubbleNum(int bubbleNum) {
        this.bubbleNum = bubbleNum;
        this.bubbleText = null;
        if (bubbleNum > 0) setVisibility(View.VISIBLE);
        // postInvalidate lets this setter be called from any thread. A number of 0 or below leaves
        // visibility alone, and the next draw hides the view.
        postInvalidate();
    }
    
    /**
     * 设置红点显示的字符串，会清零数字
     */
    public void setBubbleText(String bubbleText) {
        //清零数字
        this.bubbleNum = 0;
        this.bubbleText = bubbleText;
        if (bubbleText != null) setVisibility(View.VISIBLE);
        postInvalidate();
    }
    
    public BubbleTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public BubbleTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.BubbleTextView);
        // Attributes are read by index 0, 1 and 2 of the styleable. Both color defaults have a
        // zero alpha byte, so without the attributes the circle and text are fully transparent;
        // text size defaults to 20 px.
        backgroundColor = typedArray.getColor(0, 0x00ff0000);
        textColor = typedArray.getColor(1, 0x00ffffff);
        textSize = typedArray.getDimension(2, 20);
        typedArray.recycle();
    }
}
