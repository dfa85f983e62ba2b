/*
 * Converts dp values to pixels and reports the screen height in dp, both from the context's
 * DisplayMetrics.
 */
package com.ixvitro.basketball.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 尺寸换算
 */
public class SizeUtils {
	public static int dp2px(Context context, float dp) {
		// Adding 0.5 before truncation rounds to the nearest pixel: 10dp at density 2.75 gives
		// 27.5 + 0.5, which is 28.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** 屏幕高度（dp） */
	public static int getScreenHight(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Truncates rather than rounds: 1920px at density 3.0 gives 640.
		return (int) (dm.heightPixels / dm.density);
	}
}
