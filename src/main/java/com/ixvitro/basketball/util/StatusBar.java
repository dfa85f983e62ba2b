/*
 * A blank View whose measured height is the system status-bar height, taken from the framework
 * dimension resource, while the width follows the parent's measure spec.
 */
package com.ixvitro.basketball.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 占位控件，高度等于系统状态栏高度（沉浸式布局顶部使用）
 */
public class StatusBar extends View {
	public StatusBar(Context context) {
		super(context);
	}

	public StatusBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height spec is ignored entirely, so layout_height in XML has no effect on this view.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), getStatusBarHeight());
	}

	private int getStatusBarHeight() {
		int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
		// If the framework resource is not found, the view measures 0px tall.
		return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
	}
}
