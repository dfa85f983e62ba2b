/*
 * Shows a centered short toast whose custom view stacks an icon above white message text on a
 * translucent dark panel, both given as resource ids.
 */
package com.ixvitro.basketball.util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 带图标的居中提示
 */
public class ZzyToast {
	public static void showPicToast(Context context, int msgRes, int picRes) {
		// The same 16dp padding and dark background as the loading dialog give both a consistent
		// look.
		int padding = ZzyUtil.dip2px(context, 16);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setPadding(padding, padding, padding, padding);
		layout.setBackgroundColor(Color.parseColor("#CC000000"));
		ImageView iv = new ImageView(context);
		iv.setImageResource(picRes);
		layout.addView(iv);
		TextView tv = new TextView(context);
		tv.setTextColor(Color.WHITE);
		tv.setText(msgRes);
		layout.addView(tv);

		// A Toast made with the constructor has no default view, so setView must be called before
		// show or it throws.
		Toast toast = new Toast(context.getApplicationContext());
		toast.setView(layout);
		// The zero x and y offsets place it exactly in the screen center instead of the default
		// bottom position.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}
}
