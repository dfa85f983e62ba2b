/*
 * Loads, shrinks, rotates, saves and caches bitmaps. Most file decoding goes through decodeFile,
 * which reads the image size first and picks a power-of-two sample size so the decoded bitmap fits
 * the requested bounds; the compress, rotate and thumbnail helpers build on it. The compress
 * helper and the PNG writer save files into DataUtil's image directory. A process-wide LruCache
 * keyed by string holds bitmaps, and QR codes are drawn from a ZXing bit matrix with an optional
 * centred image.
 */
package com.ixvitro.basketball.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.util.LruCache;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.ixvitro.basketball.activity.chat.attach.FeedAttach;
import com.ixvitro.basketball.activity.chat.custom.CustomFaceData;
import com.ixvitro.basketball.activity.chat.util.DataUtil;
import com.ixvitro.basketball.data.GlobalData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 图片解码、压缩、旋转、二维码与内存缓存
 */
public class BitmapUtil {
	private static final int DEFAULT_MAX_SIDE = 960;
	private static final int THUMBNAIL_SIDE = 200;
	private static final int QR_SIZE = 500;
	/**
	 * The budget is an eighth of the heap limit in bytes, and sizeOf returns each bitmap's byte
	 * count, so eviction follows memory used, not entry count. Example: a 256 MB heap limit gives
	 * a 32 MB cache, and a 960x720 ARGB_8888 bitmap counts 2,764,800 bytes.
	 */
	private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	// ---------------- 缓存
	public static void addBitmap(String key, Bitmap bm) {
		// Null keys or bitmaps are skipped because LruCache rejects nulls with an exception.
		if (key != null && bm != null) {
			CACHE.put(key, bm);
		}
	}

	public static Bitmap getFromCache(String key) {
		return key == null ? null : CACHE.get(key);
	}

	public static void removeBitmap(String key) {
		if (key != null) {
			CACHE.remove(key);
		}
	}

	public static void clearMap() {
		CACHE.evictAll();
	}

	public static String getCircleHeadPicKey(long personId) {
		return "circle_head_" + personId;
	}

	// ---------------- 解码
	/** 按最大宽高采样解码，失败返回 null */
	public static Bitmap converBitmap(File file, int maxWidth, int maxHeight) {
		return decodeFile(file.getAbsolutePath(), new BitmapFactory.Options(), maxWidth, maxHeight);
	}

	public static Bitmap getPicBitmap(String path) {
		return getPicBitmap(path, DEFAULT_MAX_SIDE, DEFAULT_MAX_SIDE);
	}

	public static Bitmap getPicBitmap(String path, int maxWidth, int maxHeight) {
		if (path == null || !new File(path).exists()) {
			return null;
		}
		return decodeFile(path, new BitmapFactory.Options(), maxWidth, maxHeight);
	}

	/** 先读尺寸，再按不超过 maxWidth x maxHeight 的采样率解码 */
	public static Bitmap decodeFile(String path, BitmapFactory.Options opts, int maxWidth, int maxHeight) {
		// The first pass with inJustDecodeBounds only fills outWidth and outHeight; the flag must
		// be cleared before the second pass, or no pixels are decoded.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		opts.inSampleSize = sampleSize(opts.outWidth, opts.outHeight, maxWidth, maxHeight);
		opts.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, opts);
	}

	/** 解码后按比例缩放 */
	public static Bitmap decodeFile(String path, float scale) {
		return scale(BitmapFactory.decodeFile(path), scale);
	}

	/** 资源图缩放到指定高度 */
	public static Bitmap decodeResource(int resId, Context context, int limitHeight) {
		Bitmap bm = BitmapFactory.decodeResource(context.getResources(), resId);
		if (bm == null || bm.getHeight() == 0 || limitHeight <= 0) {
			return bm;
		}
		return scale(bm, (float) limitHeight / bm.getHeight());
	}

	public static Bitmap decodeResource(int resId, float scale, Context context) {
		return scale(BitmapFactory.decodeResource(context.getResources(), resId), scale);
	}

	public static Bitmap decodeAssertFile(String name) throws IOException {
		InputStream in = GlobalData.globalContext.getAssets().open(name);
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
	}

	private static Bitmap scale(Bitmap bm, float scale) {
		if (bm == null || scale == 1.0f) {
			return bm;
		}
		// Each side is rounded and clamped to at least 1 because createScaledBitmap rejects a zero
		// width or height; e.g. 300 px at scale 0.001 rounds to 0 and becomes 1.
		int w = Math.max(1, Math.round(bm.getWidth() * scale));
		int h = Math.max(1, Math.round(bm.getHeight() * scale));
		return Bitmap.createScaledBitmap(bm, w, h, true);
	}

	/**
	 * Doubles size while halving again would still reach a limit, then doubles once more if a side
	 * still exceeds its limit, so the result is a power of two that fits. Example: 4000x3000 into
	 * 960x960 goes 1, 2, 4 in the loop (4000/8 = 500 stops it), then 4000/4 = 1000 > 960 gives 8,
	 * decoding about 500x375. Non-positive limits mean no sampling.
	 */
	private static int sampleSize(int width, int height, int maxWidth, int maxHeight) {
		int size = 1;
		if (maxWidth <= 0 || maxHeight <= 0) {
			return size;
		}
		while (width / (size * 2) >= maxWidth || height / (size * 2) >= maxHeight) {
			size *= 2;
		}
		if (width / size > maxWidth || height / size > maxHeight) {
			size *= 2;
		}
		return size;
	}

	// ---------------- 压缩、旋转
	public static Bitmap CompressAndSaveImg(File file) throws IOException {
		return CompressAndSaveImg(file, DEFAULT_MAX_SIDE, DEFAULT_MAX_SIDE);
	}

	/** 压缩到指定范围内，另存为 JPEG（图片目录下 compress_ 开头的文件）并返回图片 */
	public static Bitmap CompressAndSaveImg(File file, int maxWidth, int maxHeight) throws IOException {
		Bitmap bm = converBitmap(file, maxWidth, maxHeight);
		if (bm != null) {
			// An undecodable file returns null and writes nothing; a decoded one is saved at JPEG
			// quality 90 before it is returned, and a failed write throws IOException.
			saveJpeg(bm, new File(DataUtil.getImagePath(), "compress_" + file.getName()));
		}
		return bm;
	}

	/** 按角度旋转，并限制在 maxWidth x maxHeight 内；bm 为空时从 path 解码 */
	public static Bitmap rotate(String path, Bitmap bm, int degree, int maxWidth, int maxHeight) {
		if (bm == null) {
			bm = getPicBitmap(path, maxWidth, maxHeight);
			if (bm == null) {
				return null;
			}
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		// The ratio comes from the unrotated sides and is capped at 1, so the bitmap is never
		// enlarged. Example: 1920x1080 with limits 960x960 gives min(0.5, 0.89) = 0.5, and a 90
		// degree turn then yields 540x960.
		float ratio = Math.min(1f, Math.min((float) maxWidth / bm.getWidth(), (float) maxHeight / bm.getHeight()));
		matrix.postScale(ratio, ratio);
		return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
	}

	/** 生成正方形缩略图，并把该图片加入待发送列表 */
	public static Bitmap FixXYBitmap(String path, List<FeedAttach> attachList) {
		// Decoded at up to twice the thumbnail side so extractThumbnail has enough pixels to
		// centre-crop a 200x200 square; the attach entry is added only when decoding succeeds.
		Bitmap bm = getPicBitmap(path, THUMBNAIL_SIDE * 2, THUMBNAIL_SIDE * 2);
		if (bm == null) {
			return null;
		}
		attachList.add(new FeedAttach(System.currentTimeMillis(), path));
		return ThumbnailUtils.extractThumbnail(bm, THUMBNAIL_SIDE, THUMBNAIL_SIDE);
	}

	/** 图片数据写入图片目录下的 PNG 文件 */
	public static boolean downloadHttpImageToPng(byte[] data, String name) {
		// Decoding first means only bytes that form an image get written; the result is compress's
		// own return value, and an IOException while opening or closing the file gives false.
		Bitmap bm = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
		if (bm == null) {
			return false;
		}
		try {
			FileOutputStream out = new FileOutputStream(new File(DataUtil.getImagePath(), name));
			try {
				return bm.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	private static void saveJpeg(Bitmap bm, File file) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		try {
			bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} finally {
			out.close();
		}
	}

	/** 自定义表情目录下的文件，按名称排序 */
	public static List<CustomFaceData> getCustomFaceFromPath() {
		List<CustomFaceData> list = new ArrayList<>();
		File[] files = new File(DataUtil.getCustomFacePath()).listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isFile()) {
					list.add(new CustomFaceData(f.getAbsolutePath()));
				}
			}
		}
		// listFiles returns null when the directory is missing or unreadable, which yields an
		// empty list; the order comes from CustomFaceData's own comparison.
		Collections.sort(list);
		return list;
	}

	/** 生成二维码，head 不为空时画在中间 */
	public static Bitmap Create2DCode(String content, Bitmap head) throws WriterException {
		Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
		hints.put(EncodeHintType.MARGIN, 1);
		// Level H keeps the most redundancy, which matters when a head image is painted over the
		// centre; width and height are then read back from the matrix rather than assumed to be
		// QR_SIZE.
		BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
		int w = matrix.getWidth();
		int h = matrix.getHeight();
		int[] pixels = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
		if (head != null) {
			// The head image is scaled to a fifth of the width and centred; with a 500 px code
			// that is a 100x100 square drawn at (200, 200).
			int side = w / 5;
			Bitmap icon = Bitmap.createScaledBitmap(head, side, side, true);
			new Canvas(bitmap).drawBitmap(icon, (w - side) / 2f, (h - side) / 2f, null);
		}
		return bitmap;
	}
}
