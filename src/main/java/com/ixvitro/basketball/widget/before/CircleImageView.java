/*
 * Adds a white ring around the circular image drawn by CircleImageViewNoBorder. The image radius
 * is reduced by the border width, and onDraw strokes the ring in the freed band after the image is
 * drawn.
 */
package com.ixvitro.basketball.widget.before;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * 带白色边框的圆形图片
 */
public class CircleImageView extends CircleImageViewNoBorder {

	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float borderWidth;

	public CircleImageView(Context context) {
		this(context, null);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 2 dp expressed in pixels.
		borderWidth = 2 * context.getResources().getDisplayMetrics().density;
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(Color.WHITE);
		borderPaint.setStrokeWidth(borderWidth);
	}

	@Override
	protected float getRadius() {
		// The parent draws the image with this smaller radius, leaving the outer band for the
		// border.
		return super.getRadius() - borderWidth;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		// A stroke straddles its path, so placing it half a width inside the full radius fills
		// exactly the band; at 100 px and width 4 the image ends at 46 and the stroke covers 46 to
		// 50.
		canvas.drawCircle(cx, cy, super.getRadius() - borderWidth / 2, borderPaint);
	}
}
