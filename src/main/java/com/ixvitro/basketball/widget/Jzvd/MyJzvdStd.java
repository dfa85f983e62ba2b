/*
 * Player view based on JzvdStd that adds a click callback, a single removable overlay View for
 * screen casting and read access to the current screen mode. Callers register an
 * OnVideoClickListener, and add or remove the overlay with addThrowingScreenView and
 * hideThrowingScreenView.
 */
package com.ixvitro.basketball.widget.Jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.JzvdStd;

/**
 * 项目的播放器基类:点击回调、投屏提示View的显示/隐藏、读当前屏幕模式
 */
public class MyJzvdStd extends JzvdStd {

	/**
	 * Optional; null means clicks go only to the player.
	 */
	private OnVideoClickListener onVideoClickListener;
	/**
	 * The overlay added last, kept so it can be removed again; null when none is shown.
	 */
	private View throwingScreenView;

	public MyJzvdStd(Context context) {
		super(context);
	}

	public MyJzvdStd(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 当前屏幕模式:SCREEN_NORMAL、SCREEN_FULLSCREEN 或 SCREEN_TINY */
	public int getScreen() {
		return screen;
	}

	public void setOnVideoClickListener(OnVideoClickListener onVideoClickListener) {
		this.onVideoClickListener = onVideoClickListener;
	}

	/** 点击在播放器处理之前回调,此时state仍是点击前的状态 */
	@Override
	public void onClick(View v) {
		if (onVideoClickListener != null) {
			onVideoClickListener.onVideoClick();
		}
		super.onClick(v);
	}

	/** 在播放器上盖一层投屏中的提示View(只保留一个) */
	public void addThrowingScreenView(View view) {
		// Removing the previous overlay first means a second call replaces it instead of stacking.
		hideThrowingScreenView();
		throwingScreenView = view;
		// Added as the last child with MATCH_PARENT, so it covers the whole player and is drawn
		// above it.
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void hideThrowingScreenView() {
		if (throwingScreenView != null) {
			removeView(throwingScreenView);
			throwingScreenView = null;
		}
	}

	public interface OnVideoClickListener {
		void onVideoClick();
	}
}
