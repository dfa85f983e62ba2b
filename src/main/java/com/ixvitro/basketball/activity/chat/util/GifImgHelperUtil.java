/*
 * Detects GIF files by their header, and as an instance decodes a GIF with Movie and renders
 * frames at a fixed 100 ms spacing instead of using the file's own frame table. read must be
 * called before the frame methods; with no movie they report zero frames and return null bitmaps.
 * getImage resets to the first frame and nextBitmap advances cyclically, each returning a new
 * ARGB_8888 bitmap.
 */
package com.ixvitro.basketball.activity.chat.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 按文件头判断图片是否为GIF；实例用 Movie 解码 GIF，按固定间隔取帧
 */
public class GifImgHelperUtil {

	private static final int FRAME_DELAY = 100;
	private Movie movie;
	private int frameIndex;

	public void read(InputStream is) {
		movie = Movie.decodeStream(is);
		frameIndex = 0;
	}

	public int getFrameCount() {
		if (movie == null) {
			return 0;
		}
		// Rounds the duration up to whole 100 ms steps, at least one; a 250 ms GIF gives 3 frames
		// and a 0 ms one gives 1.
		return Math.max(1, (movie.duration() + FRAME_DELAY - 1) / FRAME_DELAY);
	}

	/** 第 n 帧的显示时长(毫秒)，末帧取剩余时长 */
	public int getDelay(int n) {
		int count = getFrameCount();
		if (count <= 1 || n < count - 1) {
			return FRAME_DELAY;
		}
		// The last frame gets what remains; for 250 ms and 3 frames that is 250 - 200 = 50 ms.
		return movie.duration() - FRAME_DELAY * (count - 1);
	}

	public Bitmap getImage() {
		frameIndex = 0;
		return drawFrame(0);
	}

	public Bitmap nextBitmap() {
		int count = getFrameCount();
		// Wraps to 0 after the last frame; with 3 frames the index goes 1, 2, 0.
		frameIndex = count == 0 ? 0 : (frameIndex + 1) % count;
		return drawFrame(frameIndex);
	}

	private Bitmap drawFrame(int n) {
		if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
			return null;
		}
		Bitmap bm = Bitmap.createBitmap(movie.width(), movie.height(), Bitmap.Config.ARGB_8888);
		// Frame n is drawn at time n * 100 ms into the movie.
		movie.setTime(n * FRAME_DELAY);
		movie.draw(new Canvas(bm), 0, 0);
		return bm;
	}

	public static boolean isGif(String path) {
		if (path == null) {
			return false;
		}
		byte[] head = new byte[6];
		InputStream in = null;
		try {
			in = new FileInputStream(path);
			// Files shorter than the six header bytes are not GIFs.
			if (in.read(head) < head.length) {
				return false;
			}
			String sign = new String(head, "US-ASCII");
			// Only the two standard GIF signatures are accepted, compared as ASCII text.
			return sign.equals("GIF87a") || sign.equals("GIF89a");
		} catch (IOException e) {
			return false;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
