/*
 * Records the down point of each gesture and, on every move, declines to intercept while
 * horizontal travel exceeds vertical travel; otherwise it defers to NestedScrollView.
 */
package com.ixvitro.basketball.widget.before;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 只拦截竖向滑动的NestedScrollView,横向滑动留给子View(如ViewPager)
 */
public class MyNestedScrollView extends NestedScrollView {

	private float downX;
	private float downY;

	public MyNestedScrollView(Context context) {
		super(context);
	}

	public MyNestedScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Equal travel, such as a move with no displacement, still goes to the default
			// handling.
			if (Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
				return false;
			}
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
