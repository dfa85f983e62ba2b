/*
 * Builds a centred row of a spinner and a grey hint in code.
 */
package com.ixvitro.basketball.widget.custom.foot;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 上拉加载更多时显示的Footer:进度圈和“正在加载...”
 */
public class MyFootView extends LinearLayout {

	public MyFootView(Context context) {
		super(context);
		// One 20dp unit sizes the spinner, and half of it is the vertical padding and the gap
		// before the text, e.g. 40 and 20px at density 2.
		int size = (int) (20 * context.getResources().getDisplayMetrics().density);
		setGravity(Gravity.CENTER);
		setPadding(0, size / 2, 0, size / 2);
		addView(new ProgressBar(context), new LayoutParams(size, size));
		TextView hint = new TextView(context);
		hint.setText("正在加载...");
		hint.setTextColor(Color.GRAY);
		hint.setPadding(size / 2, 0, 0, 0);
		addView(hint);
	}
}
