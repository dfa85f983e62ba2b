/*
 * Builds an in-code loading dialog, a spinner above a white message on a translucent dark panel
 * with a transparent window around it, without any layout resource. The two public methods differ
 * only in whether the back key can dismiss it; neither closes it on an outside touch.
 */
package com.ixvitro.basketball.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框（转圈 + 文字）
 */
public class ZzyProgressDiologUtil {
	public static Dialog createCustomeDialog(Context context, int msgRes) {
		return create(context, msgRes, true);
	}

	/** 不可取消 */
	public static Dialog createCustomeDialogDisCancle(Context context, int msgRes) {
		return create(context, msgRes, false);
	}

	private static Dialog create(Context context, int msgRes, boolean cancelable) {
		// 16dp converted to pixels pads every side, and half of it separates the text from the
		// spinner.
		int padding = ZzyUtil.dip2px(context, 16);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setPadding(padding, padding, padding, padding);
		// The leading CC is the alpha byte, so the panel is partly see-through black.
		layout.setBackgroundColor(Color.parseColor("#CC000000"));
		layout.addView(new ProgressBar(context));
		TextView tv = new TextView(context);
		tv.setTextColor(Color.WHITE);
		tv.setText(msgRes);
		tv.setPadding(0, padding / 2, 0, 0);
		layout.addView(tv);

		Dialog dialog = new Dialog(context);
		// The window feature has to be requested before setContentView, or the Dialog throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);
		Window window = dialog.getWindow();
		if (window != null) {
			// A transparent window background leaves only the dark panel visible instead of the
			// default dialog frame.
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		// Cancelable controls the back key only; outside taps never dismiss, so the caller must
		// call dismiss.
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
}
