/*
 * Loads local images off the main thread into ImageViews, shrinking each image to screen size
 * divided by a rate. Decoded bitmaps are kept in a memory cache keyed by path. Two worker threads
 * decode, then post the result to the main thread. There it is set only if the view's tag still
 * holds that path, so a recycled view keeps the newest request.
 */
package org.apmem.tools.layouts;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步加载本地图片：按屏幕尺寸和缩小倍数采样，带内存缓存；加载完成时若控件仍对应该路径才显示
 */
public class SDCardImageLoader {
	/**
	 * The cache is measured in bytes, capped at one eighth of the maximum heap, with each bitmap
	 * weighed by its byte count.
	 */
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	private final ExecutorService executor = Executors.newFixedThreadPool(2);
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final int screenW;
	private final int screenH;

	public SDCardImageLoader(int screenW, int screenH) {
		this.screenW = screenW;
		this.screenH = screenH;
	}

	/** smallRate：在屏幕尺寸基础上再缩小的倍数 */
	public void loadImage(final int smallRate, final String filePath, final ImageView imageView) {
		// The tag is set before the cache lookup, so a view reused for another path drops any
		// older load still in flight.
		imageView.setTag(filePath);
		Bitmap cached = cache.get(filePath);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bm = decode(filePath, smallRate);
				// When decoding yields null, nothing is cached or posted, and the view keeps
				// whatever it showed.
				if (bm == null) {
					return;
				}
				cache.put(filePath, bm);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (filePath.equals(imageView.getTag())) {
							imageView.setImageBitmap(bm);
						}
					}
				});
			}
		});
	}

	private Bitmap decode(String path, int smallRate) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int rate = Math.max(1, smallRate);
		int maxW = Math.max(1, screenW / rate);
		int maxH = Math.max(1, screenH / rate);
		int sample = 1;
		// The sample size doubles while the image would still be at least the target size on both
		// sides. For example, a 4000x3000 image on a 1080x1920 screen with rate 2 gives targets of
		// 540x960; sample 2 passes (2000 and 1500), sample 4 fails because 750 is less than 960,
		// so the image decodes at 2000x1500.
		while (opts.outWidth / (sample * 2) >= maxW && opts.outHeight / (sample * 2) >= maxH) {
			sample *= 2;
		}
		opts.inSampleSize = sample;
		opts.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, opts);
	}
}
