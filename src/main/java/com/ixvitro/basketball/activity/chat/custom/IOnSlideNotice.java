/*
 * Process-wide relay holding at most one slide listener. The three notify methods forward to the
 * listener when one is set and do nothing otherwise; notifyOnSlideOff returns false when no
 * listener is present. It also stores an isHandlerOff flag that callers set and read.
 */
package com.ixvitro.basketball.activity.chat.custom;

import android.view.View;

/**
 * 移动时的通知操作
 * 
 *
 */
public class IOnSlideNotice {
	private static IOnSlideNotice onSlideNotice;
	private OnSlideListener onSlideListener = null;
	private boolean isHandlerOff = false;

	/**
	 * Created on the first call; the same instance is returned afterwards.
	 */
	public static IOnSlideNotice getInstance() {
		if (onSlideNotice == null) {
			onSlideNotice = new IOnSlideNotice();
		}
		return onSlideNotice;
	}

	/**
	 * Replaces any earlier listener; passing null turns notifications off.
	 */
	public void setIOnSlideNotice(OnSlideListener onSlideListener) {
		this.onSlideListener = onSlideListener;
	}

	public void notifyOnSlideOn(View view) {
		if (onSlideListener != null) {
			onSlideListener.onSlideOn(view);
		}
	}

	/**
	 * Returns the listener's result, or false when no listener is set.
	 */
	public boolean notifyOnSlideOff(View view) {
		if (onSlideListener != null) {
			return onSlideListener.onSlideOff(view);
		} else {
			return false;
		}
	}
	public void notifyClearSlideView() {
		if (onSlideListener != null) {
			onSlideListener.clearSlideView();
		}
	}
	public static interface OnSlideListener {
		public void onSlideOn(View view);

		public boolean onSlideOff(View view);
		public void clearSlideView();
	}

	public boolean getIsHandlerOff() {
		return isHandlerOff;
	}

	public void setIsHandlerOff(boolean isHandlerOff) {
		this.isHandlerOff = isHandlerOff;
	}
}
