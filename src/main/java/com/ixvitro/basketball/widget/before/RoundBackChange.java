/*
 * Fills its bounds with the paint colour, cutting the bottom edge into a downward curve.
 */
package com.ixvitro.basketball.widget.before;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 底部为弧形的背景,颜色随首页广告改变
 */
public class RoundBackChange extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();

	public RoundBackChange(Context context) {
		this(context, null);
	}

	public RoundBackChange(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.WHITE);
	}

	public void setBackColor(int color) {
		paint.setColor(color);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		// Curve depth is a quarter of the height: h 200 gives arc 50, so the sides end at y 150,
		// the control point sits at 250 and the curve's lowest point is exactly 200.
		float arc = h / 4f;
		path.reset();
		path.moveTo(0, 0);
		path.lineTo(w, 0);
		path.lineTo(w, h - arc);
		path.quadTo(w / 2f, h + arc, 0, h - arc);
		path.close();
		canvas.drawPath(path, paint);
	}
}
