/*
 * Shows an untitled dialog holding one centered line of text that closes on a tap on the text or
 * outside the dialog.
 */
package com.ixvitro.basketball.activity.live.weight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * 直播热聊里的体彩提示框,点击关闭
 */
public class TiCaiDialog extends Dialog {

	public TiCaiDialog(Context context) {
		super(context);
		// Must come before setContentView, since window features cannot be requested once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Converts 24 dp to pixels and truncates, so a density of 1.5 gives 36.
		int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
		TextView textView = new TextView(context);
		textView.setText("体彩");
		textView.setTextSize(17);
		textView.setTextColor(Color.parseColor("#333333"));
		textView.setGravity(Gravity.CENTER);
		textView.setPadding(pad, pad, pad, pad);
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(textView);
		setCanceledOnTouchOutside(true);
	}
}
