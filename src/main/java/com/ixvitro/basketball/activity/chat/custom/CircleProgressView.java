/*
 * Draws a download progress ring with its percentage text. setProgress clamps the value and
 * triggers a redraw; onDraw draws a faint full circle, then a white arc from the top for the
 * progress part, with the text centred in the square formed by the view's smaller side.
 */
package com.ixvitro.basketball.activity.chat.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度(0 ~ 100),中间显示百分比,用于大图下载
 */
public class CircleProgressView extends View {

	private int progress;
	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	public CircleProgressView(Context context) {
		this(context, null);
	}

	public CircleProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		ringPaint.setStyle(Paint.Style.STROKE);
		// The stroke is 3dp, for example 6px at density 2.
		ringPaint.setStrokeWidth(3 * density);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	public void setProgress(int progress) {
		// Values are clamped to 0..100, so 150 draws as 100 and -5 as 0.
		this.progress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Insets the oval by half the stroke so the ring is not clipped at the view's edge; with a
		// 6px stroke and a 100px view the oval spans 3 to 97.
		float half = ringPaint.getStrokeWidth() / 2;
		float size = Math.min(getWidth(), getHeight());
		oval.set(half, half, size - half, size - half);
		ringPaint.setColor(0x55FFFFFF);
		canvas.drawArc(oval, 0, 360, false, ringPaint);
		ringPaint.setColor(Color.WHITE);
		// Starts at -90 degrees, the top, and sweeps clockwise; progress 25 sweeps 90 degrees.
		canvas.drawArc(oval, -90, 360f * progress / 100, false, ringPaint);
		// Shifting the baseline by half of descent plus ascent centres the text vertically on the
		// middle of the ring.
		canvas.drawText(progress + "%", size / 2, size / 2 - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
	}
}
