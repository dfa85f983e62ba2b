/*
 * Replaces a view's touch handling so that a caller-chosen hold time fires the long-click
 * listener. A press posts a delayed Runnable on the given Handler; moving far away, lifting or
 * cancelling removes it before it can run.
 */
package com.ixvitro.basketball.util;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/**
 * 自定义时长的长按：按住 delayMillis 毫秒后触发，移出控件或抬起则取消
 */
public class LongClickUtils {
	public static void setLongClick(final Handler handler, final View view, final long delayMillis,
			final View.OnLongClickListener listener) {
		final Runnable trigger = new Runnable() {
			@Override
			public void run() {
				listener.onLongClick(view);
			}
		};
		view.setOnTouchListener(new View.OnTouchListener() {
			private float downX;
			private float downY;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						downX = event.getX();
						downY = event.getY();
						// Each press posts the trigger anew; the Handler's thread, usually the
						// main thread, runs listener.onLongClick after delayMillis.
						handler.postDelayed(trigger, delayMillis);
						break;
					case MotionEvent.ACTION_MOVE:
						// The cancel distance is the view's own size. For a 100px-wide view, the
						// trigger survives horizontal drift up to 100px from the press point and
						// is removed beyond that.
						if (Math.abs(event.getX() - downX) > v.getWidth() || Math.abs(event.getY() - downY) > v.getHeight()) {
							handler.removeCallbacks(trigger);
						}
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						handler.removeCallbacks(trigger);
						break;
					default:
						break;
				}
				// Returning true consumes every event, so the view's own onTouchEvent, and with it
				// its normal click handling, does not run while this listener is installed.
				return true;
			}
		});
	}
}
