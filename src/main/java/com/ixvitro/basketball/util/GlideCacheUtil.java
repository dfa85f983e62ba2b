/*
 * Clears Glide's caches under its thread rules: clearMemory runs on the main thread and
 * clearDiskCache runs off it. When called off the main thread, only the disk cache is cleared.
 */
package com.ixvitro.basketball.util;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;

/**
 * 清除 Glide 的内存与磁盘缓存
 */
public class GlideCacheUtil {
	private static final GlideCacheUtil INSTANCE = new GlideCacheUtil();

	public static GlideCacheUtil getInstance() {
		return INSTANCE;
	}

	public void clearImageAllCache(final Context context) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Glide.get(context).clearMemory();
			new Thread(new Runnable() {
				@Override
				public void run() {
					Glide.get(context).clearDiskCache();
				}
			}).start();
		} else {
			Glide.get(context).clearDiskCache();
		}
	}
}
