/*
 * Shows short toasts in two ways: one path reuses a single cached Toast so a new message replaces
 * the text of the current one, and the _All variants create a fresh Toast per call. Null contexts
 * or messages are ignored.
 */
package com.ixvitro.basketball.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 短提示。showShortToast 复用同一个 Toast；showShortToast_All 每次新建，不会被后来的提示覆盖。
 */
public class ToastUtil {
	/**
	 * Created lazily on first use and kept for the life of the process.
	 */
	private static Toast toast;

	public static void showShortToast(Context context, String msg) {
		if (context == null || msg == null) {
			return;
		}
		if (toast == null) {
			// Built on the application context so that the cached toast does not retain the
			// Activity that first showed it.
			toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
		} else {
			// Updating the shown toast in place avoids a queue of toasts when messages arrive
			// quickly.
			toast.setText(msg);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.show();
	}

	public static void showShortToast(Context context, int resId) {
		if (context != null) {
			showShortToast(context, context.getString(resId));
		}
	}

	public static void showShortToast_All(Context context, String msg) {
		if (context != null && msg != null) {
			// Uses the given context directly and caches nothing, so each call queues its own
			// toast.
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}

	public static void showShortToast_All(Context context, int resId) {
		if (context != null) {
			Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
		}
	}
}
