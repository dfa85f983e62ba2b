/*
 * Decodes a GIF into a Movie and measures to its natural size within the parent's limits. On each
 * draw it picks the frame from elapsed uptime, scales the frame to fit, centres it, then schedules
 * the next frame.
 */
package com.ixvitro.basketball.widget.gif;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

/**
 * 播放GIF动图的View(用系统的Movie解码),图片按比例缩放居中
 */
@SuppressWarnings("deprecation")
public class GifView extends View {

	private Movie movie;
	private long movieStart;

	public GifView(Context context) {
		super(context);
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 显示资源中的GIF */
	public void setGifImage(int resId) {
		setGifImage(getResources().openRawResource(resId));
	}

	/** 显示输入流中的GIF */
	public void setGifImage(InputStream is) {
		movie = Movie.decodeStream(is);
		// Zero means unset, so the next draw restarts from the first frame.
		movieStart = 0;
		setLayerType(LAYER_TYPE_SOFTWARE, null);
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (movie == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec),
				resolveSize(movie.height(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (movieStart == 0) {
			movieStart = now;
		}
		int duration = movie.duration();
		// A duration of 1000 ms with 2500 ms elapsed gives time 500; a zero duration stays on time
		// 0.
		movie.setTime(duration > 0 ? (int) ((now - movieStart) % duration) : 0);
		// A 100×50 movie in a 300×300 view scales by 3, leaving 75px above and below.
		float scale = Math.min((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
		canvas.save();
		canvas.translate((getWidth() - movie.width() * scale) / 2, (getHeight() - movie.height() * scale) / 2);
		canvas.scale(scale, scale);
		movie.draw(canvas, 0, 0);
		canvas.restore();
		if (duration > 0) {
			// Only animations keep requesting frames.
			postInvalidateOnAnimation();
		}
	}
}
