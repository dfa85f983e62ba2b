/*
 * ImageView that draws its drawable cropped to a circle. onDraw turns the drawable into a bitmap,
 * scales it to cover a square as wide as the circle's diameter, centers it on the content area and
 * paints a circle filled through a bitmap shader. Subclasses can shrink the circle by overriding
 * getRadius.
 */
package com.ixvitro.basketball.widget.before;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片(无边框):图片按centerCrop裁成圆形
 */
public class CircleImageViewNoBorder extends ImageView {

	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix shaderMatrix = new Matrix();

	public CircleImageViewNoBorder(Context context) {
		super(context);
	}

	public CircleImageViewNoBorder(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 圆的半径 */
	protected float getRadius() {
		// Half the smaller content side, for example 120 x 80 content gives 40.
		return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
				getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Bitmap bitmap = getBitmap(getDrawable());
		float radius = getRadius();
		// Nothing is drawn without an image or without room for a circle.
		if (bitmap == null || radius <= 0) {
			return;
		}
		float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		// CLAMP only matters at the edges; after the scaling below the bitmap covers the whole
		// circle.
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		float size = radius * 2;
		// The larger factor makes the bitmap cover the circle, as centerCrop does; a 200 x 100
		// bitmap with size 80 gets max(0.4, 0.8) = 0.8, becoming 160 x 80 with its sides cut off.
		float scale = Math.max(size / bitmap.getWidth(), size / bitmap.getHeight());
		shaderMatrix.setScale(scale, scale);
		// Shifts the scaled bitmap so its center lies on the circle's center.
		shaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
		shader.setLocalMatrix(shaderMatrix);
		bitmapPaint.setShader(shader);
		canvas.drawCircle(cx, cy, radius, bitmapPaint);
	}

	private static Bitmap getBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			// Bitmap drawables are used directly; any other drawable is rendered into a new bitmap
			// on each draw.
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables with no intrinsic size, such as plain colors, report -1, so each side is kept
		// at least 1 px.
		int w = Math.max(drawable.getIntrinsicWidth(), 1);
		int h = Math.max(drawable.getIntrinsicHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}
}
