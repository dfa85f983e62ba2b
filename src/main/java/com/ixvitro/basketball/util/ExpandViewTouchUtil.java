/*
 * Grows a view's touch area by giving its parent a TouchDelegate.
 */
package com.ixvitro.basketball.util;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * 扩大控件的点击区域（单位 px）
 */
public class ExpandViewTouchUtil {
	public static void expandViewTouchDelegate(final View view, final int top, final int bottom, final int left, final int right) {
		final View parent = (View) view.getParent();
		if (parent == null) {
			return;
		}
		// Posting waits until the parent has been laid out, so getHitRect returns real bounds; a
		// parent holds one delegate, so a later call for a sibling replaces this one.
		parent.post(new Runnable() {
			@Override
			public void run() {
				Rect bounds = new Rect();
				view.setEnabled(true);
				view.getHitRect(bounds);
				bounds.top -= top;
				bounds.bottom += bottom;
				bounds.left -= left;
				bounds.right += right;
				parent.setTouchDelegate(new TouchDelegate(bounds, view));
			}
		});
	}
}
