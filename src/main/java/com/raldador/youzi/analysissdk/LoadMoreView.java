/*
 * A horizontal, centred footer row holding a progress spinner and a text label, both hidden when
 * built; showLoading reveals the two together, and nothing in the class hides them again.
 */
package com.raldador.youzi.analysissdk;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Footer of LoadMoreListView: empty until showLoading, then a spinner and "加载中...".
 */
public class LoadMoreView extends LinearLayout {

    private final ProgressBar progressBar;
    private final TextView textView;

    public LoadMoreView(Context context) {
        this(context, null);
    }

    public LoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 12dp converted to pixels for the screen density; this one value pads the row on all
        // sides, sizes the spinner and spaces the label from it.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(context);
        // The spinner is twice the padding, so 24dp square; at density 2.0 the padding is 24px and
        // the spinner 48px.
        int size = padding * 2;
        addView(progressBar, new LayoutParams(size, size));
        textView = new TextView(context);
        textView.setText("加载中...");
        textView.setPadding(padding, 0, 0, 0);
        addView(textView);
        // GONE rather than INVISIBLE, so until showLoading the footer measures as its padding
        // alone.
        progressBar.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);
    }

    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
    }
}
