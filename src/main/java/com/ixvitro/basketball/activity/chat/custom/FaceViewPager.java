/*
 * ViewPager for the face panel whose paging can be switched off: while touchIntercept is false it
 * neither intercepts nor handles touches, so child views get the gesture and the pages do not
 * turn.
 */
package com.ixvitro.basketball.activity.chat.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 表情面板的ViewPager;表情预览弹出时关闭拦截,避免长按移动时翻页
 */
public class FaceViewPager extends ViewPager {

	private boolean touchIntercept = true;

	public FaceViewPager(Context context) {
		super(context);
	}

	public FaceViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTouchIntercept(boolean touchIntercept) {
		this.touchIntercept = touchIntercept;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When disabled, returns false without calling super, so the pager's own drag tracking
		// does not see those events.
		return touchIntercept && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return touchIntercept && super.onTouchEvent(ev);
	}
}
