/*
 * Keeps the display's pixel size in static fields. Both getters return 0 until initScreen has run.
 * The values are a snapshot taken at that call and are not updated afterwards.
 */
package org.apmem.tools.layouts;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕宽高（px），使用前先 initScreen
 */
public class ScreenUtils {
	private static int screenW;
	private static int screenH;

	public static void initScreen(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenW = dm.widthPixels;
		screenH = dm.heightPixels;
	}

	public static int getScreenW() {
		return screenW;
	}

	public static int getScreenH() {
		return screenH;
	}
}
