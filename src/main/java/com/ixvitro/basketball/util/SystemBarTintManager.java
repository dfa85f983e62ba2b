/*
 * Adds a plain View across the top of an Activity's decor view, sized to the status-bar height, so
 * a window with a transparent status bar can show a solid color behind it. The view starts hidden;
 * setStatusBarTintEnabled shows or hides it, and setStatusBarTintColor sets its background.
 */
package com.ixvitro.basketball.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 在透明状态栏下方放一个可着色的视图
 */
public class SystemBarTintManager {
	private final View statusBarTintView;

	public SystemBarTintManager(Activity activity) {
		// The decor view is cast to ViewGroup and given FrameLayout params, so it is expected to
		// be a FrameLayout, as on standard windows.
		ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
		statusBarTintView = new View(activity);
		int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// A missing framework dimension gives a 0px-high view, which stays invisible even when
		// enabled.
		int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
		params.gravity = Gravity.TOP;
		statusBarTintView.setLayoutParams(params);
		// Hidden until setStatusBarTintEnabled(true) is called, so constructing the manager
		// changes nothing on screen.
		statusBarTintView.setVisibility(View.GONE);
		decorView.addView(statusBarTintView);
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	public void setStatusBarTintColor(int color) {
		statusBarTintView.setBackgroundColor(color);
	}
}
