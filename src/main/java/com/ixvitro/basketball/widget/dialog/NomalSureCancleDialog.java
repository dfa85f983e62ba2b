/*
 * Builds the content in code as a vertical stack of title, message and a two-button row, then
 * hands it to an AlertDialog. The listeners are attached after show() because they need the dialog
 * instance. No reference to the dialog is kept, so only the buttons or the dialog's own dismissal
 * close it.
 */
package com.ixvitro.basketball.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 标题+内容+“取消/确定”的确认框,创建即显示;点确定时关闭并回调onSure
 */
public class NomalSureCancleDialog {

	public NomalSureCancleDialog(Context mContext, String title, String content,
			final NomalDialogCallback nomalDialogCallback) {
		float density = mContext.getResources().getDisplayMetrics().density;
		// Side and top padding only, so the button row reaches the bottom edge.
		int pad = (int) (16 * density);
		LinearLayout mainView = new LinearLayout(mContext);
		mainView.setOrientation(LinearLayout.VERTICAL);
		mainView.setPadding(pad, pad, pad, 0);
		TextView titleTv = new TextView(mContext);
		titleTv.setText(title);
		titleTv.setTextSize(17);
		titleTv.setTextColor(Color.parseColor("#333333"));
		titleTv.setGravity(Gravity.CENTER);
		mainView.addView(titleTv);
		TextView contentTv = new TextView(mContext);
		contentTv.setText(content);
		contentTv.setTextColor(Color.parseColor("#666666"));
		contentTv.setPadding(0, pad, 0, pad);
		mainView.addView(contentTv);
		LinearLayout buttons = new LinearLayout(mContext);
		TextView cancleTv = new TextView(mContext);
		cancleTv.setText("取消");
		cancleTv.setGravity(Gravity.CENTER);
		TextView sureTv = new TextView(mContext);
		sureTv.setText("确定");
		sureTv.setGravity(Gravity.CENTER);
		sureTv.setTextColor(Color.parseColor("#3399ff"));
		int height = (int) (44 * density);
		// Weight 1 on zero width gives each button half the row, 44dp tall.
		buttons.addView(cancleTv, new LinearLayout.LayoutParams(0, height, 1));
		buttons.addView(sureTv, new LinearLayout.LayoutParams(0, height, 1));
		mainView.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		final AlertDialog dialog = new AlertDialog.Builder(mContext).setView(mainView).show();
		cancleTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel only closes; nothing is reported for it.
				dialog.dismiss();
			}
		});
		sureTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null callback makes confirm behave like cancel.
				dialog.dismiss();
				if (nomalDialogCallback != null) {
					nomalDialogCallback.onSure();
				}
			}
		});
	}

	public interface NomalDialogCallback {
		void onSure();
	}
}
