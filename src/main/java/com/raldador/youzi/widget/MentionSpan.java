/*
 * Renders an "@name " mention once, at construction, into a coloured bitmap and returns it as a
 * drawable. Text layout therefore treats the whole mention as one image. The bean it was built
 * from stays reachable through getAtBean.
 */
package com.raldador.youzi.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import com.raldador.youzi.R;
import com.raldador.youzi.view.GLLayout_Chat_Detail;

public class MentionSpan extends DynamicDrawableSpan {
	private Context context;
	private Bitmap bitmap;
	/**
	 * Bean the span was built from; getAtBean returns it so callers can recover the mentioned user
	 * from the span in the text.
	 */
	private GLLayout_Chat_Detail.AtBean atBean;
	public GLLayout_Chat_Detail.AtBean getAtBean() {
		return atBean;
	}


	public MentionSpan(final Context context, final GLLayout_Chat_Detail.AtBean bean, final float textSize) {
		this.context = context;
		atBean=bean;
		// The trailing space is baked into the bitmap so following text sits apart from it; the
		// bitmap is fixed at this textSize and later size changes are not reflected.
		bitmap = renderText("@" + bean.getUserName() + " ", textSize);
	}

	// Draws the mention text onto a bitmap so it behaves as a single span
	private Bitmap renderText(final String text, final float textSize) {
		final Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(context.getResources().getColor(R.color.md_blue_600));
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.CENTER);
		// With CENTER alignment the x passed to drawText is the text's midpoint, so a measured
		// width of 120 gives width >> 1 = 60 and the text fills the bitmap exactly.
		final int width = (int) paint.measureText(text);
		final Paint.FontMetrics metrics = paint.getFontMetrics();
		// Height spans font top to bottom, and the baseline is height - bottom, which equals -top;
		// e.g. top -30 and bottom 8 give height 38 and baseline 30.
		final float height = metrics.bottom - metrics.top;
		final Bitmap b = Bitmap.createBitmap(width, (int) height, Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(b);
		canvas.drawColor(context.getResources().getColor(R.color.md_grey_200));
		canvas.drawText(text, width >> 1, height - metrics.bottom, paint);
		return b;
	}

	@Override
	public Drawable getDrawable() {
		final BitmapDrawable d = new BitmapDrawable(context.getResources(), bitmap);
		// Bounds match the bitmap size, so the span's width in the line equals the measured
		// mention text.
		d.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
		return d;
	}


}
