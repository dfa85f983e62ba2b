/*
 * Centre-crops a bitmap to the target size and redraws it with rounded corners through a
 * BitmapShader. Glide tells transformations apart by equals, hashCode and the disk cache key, all
 * derived from the pixel radius, so two instances with equal radius share cached results.
 */
package com.ixvitro.basketball.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 圆角变换：居中裁剪后画圆角，半径单位 dp
 */
public class GlideRoundTransform extends BitmapTransformation {
	private static final String ID = "com.ixvitro.basketball.util.GlideRoundTransform";
	private final float radius;

	public GlideRoundTransform(Context context, int dp) {
		// The radius is stored in pixels: 8 dp on a density-3 screen gives 24 px.
		this.radius = context.getResources().getDisplayMetrics().density * dp;
	}

	@Override
	protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
		Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
		Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
		// The rounded rectangle spans the whole cropped bitmap, so the shader paints every pixel
		// except the cut corners.
		new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
		return result;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
	}

	@Override
	public int hashCode() {
		// A 24 px radius adds 240 to ID's hash.
		return ID.hashCode() + (int) (radius * 10);
	}

	@Override
	public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
		messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
	}
}
