/*
 * Gallery for viewing large images: each fling moves exactly one item, single taps go to a
 * listener, and a change of orientation resizes the current children to fill the gallery.
 */
package com.ixvitro.basketball.activity.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;

/**
 * 看大图的画廊:一次滑动只翻一页,单击时回调SingleTapListener,横竖屏切换时子项铺满
 */
@SuppressWarnings("deprecation")
public class ImageGalleryView extends Gallery {

	private SingleTapListener singleTapListener;
	private boolean isLandscape;

	public ImageGalleryView(Context context) {
		super(context);
	}

	public ImageGalleryView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSingleTapListener(SingleTapListener singleTapListener) {
		this.singleTapListener = singleTapListener;
	}

	/** 横竖屏切换后让当前显示的子项重新铺满画廊 */
	public void setIsLandscape(boolean isLandscape) {
		// Repeating the current orientation does nothing, avoiding a needless relayout.
		if (this.isLandscape == isLandscape) {
			return;
		}
		this.isLandscape = isLandscape;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Only children present now are resized; Gallery creates later children with whatever
			// layout params the adapter gives them.
			child.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		requestLayout();
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (singleTapListener != null) {
			singleTapListener.doSngleTap();
		}
		// The listener is notified first, then Gallery's normal tap handling still runs.
		return super.onSingleTapUp(e);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A fling becomes one arrow key press, so it moves one item whatever its speed; a positive
		// velocityX, a swipe to the right, shows the previous image.
		int keyCode = velocityX > 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
		onKeyDown(keyCode, null);
		return true;
	}
}
