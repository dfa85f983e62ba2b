package com.ixvitro.basketball.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * 群头像：把多张头像按九宫格拼成一张图（最多 9 张）
 */
public class BitmapGroupUtil {
	private static final int SIZE_DP = 50;
	private static final int GAP_PX = 2;

	/** 一张小图的位置与边长 */
	public static class MyBitmapEntity {
		public float x;
		public float y;
		public float width;
		int canvasSize;
	}

	/** 计算 count 张头像各自的位置；第一行不满时居中 */
	public static List<MyBitmapEntity> getBitmapEntitys(Context context, int count) {
		int n = Math.max(1, Math.min(count, 9));
		int size = ZzyUtil.dip2px(context, SIZE_DP);
		int cols = n == 1 ? 1 : (n <= 4 ? 2 : 3);
		int rows = (n + cols - 1) / cols;
		float cell = (size - GAP_PX * (cols + 1f)) / cols;
		float top = (size - rows * cell - (rows - 1) * GAP_PX) / 2f;
		int firstRow = n - (rows - 1) * cols;
		List<MyBitmapEntity> list = new ArrayList<>();
		for (int i = 0; i < n; i++) {
			int row;
			int col;
			float left;
			if (i < firstRow) {
				row = 0;
				col = i;
				left = (size - firstRow * cell - (firstRow - 1) * GAP_PX) / 2f;
			} else {
				row = 1 + (i - firstRow) / cols;
				col = (i - firstRow) % cols;
				left = GAP_PX;
			}
			MyBitmapEntity e = new MyBitmapEntity();
			e.width = cell;
			e.canvasSize = size;
			e.x = left + col * (cell + GAP_PX);
			e.y = top + row * (cell + GAP_PX);
			list.add(e);
		}
		return list;
	}

	/** 按 entitys 的位置把 bitmaps 画到一张浅灰底的正方形图上 */
	public static Bitmap getCombineBitmaps(List<MyBitmapEntity> entitys, Bitmap[] bitmaps) {
		int size = entitys.get(0).canvasSize;
		Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawColor(Color.parseColor("#DDDDDD"));
		for (int i = 0; i < entitys.size() && i < bitmaps.length; i++) {
			if (bitmaps[i] != null) {
				MyBitmapEntity e = entitys.get(i);
				Bitmap cell = Bitmap.createScaledBitmap(bitmaps[i], Math.round(e.width), Math.round(e.width), true);
				canvas.drawBitmap(cell, e.x, e.y, null);
			}
		}
		return result;
	}
}
