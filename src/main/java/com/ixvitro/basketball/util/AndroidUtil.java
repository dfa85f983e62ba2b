/*
 * Gathers UI helpers behind one class. Toasts, dp conversion, progress dialogs and the app version
 * are passed straight to ToastUtil, ZzyUtil and ZzyProgressDiologUtil, so their behaviour is
 * whatever those classes do. Only the screen-width helper is computed here.
 */
package com.ixvitro.basketball.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 界面常用方法：提示、对话框、尺寸
 */
public class AndroidUtil {
	public static void showShortToast(Context context, String msg) {
		ToastUtil.showShortToast(context, msg);
	}

	public static void showShortToast(Context context, int resId) {
		ToastUtil.showShortToast(context, resId);
	}

	public static void showShortToast_All(Context context, String msg) {
		ToastUtil.showShortToast_All(context, msg);
	}

	public static void showShortToast_All(Context context, int resId) {
		ToastUtil.showShortToast_All(context, resId);
	}

	public static int dip2px(Context context, float dpValue) {
		return ZzyUtil.dip2px(context, dpValue);
	}

	public static Dialog createCustomeDialog(Context context, int msgRes) {
		return ZzyProgressDiologUtil.createCustomeDialog(context, msgRes);
	}

	public static Dialog createCustomeDialogDisCancle(Context context, int msgRes) {
		return ZzyProgressDiologUtil.createCustomeDialogDisCancle(context, msgRes);
	}

	/**
	 * Reads the default display's metrics through the activity's WindowManager; the value is in
	 * pixels, not dp.
	 */
	public static int getScreenWight(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	public static String getVersion(Context context) {
		return ZzyUtil.getVersion(context);
	}
}
