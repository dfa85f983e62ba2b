/*
 * Button that disables itself and shows a per-second countdown, then restores its normal text and
 * clickability.
 */
package com.ixvitro.basketball.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 倒计时Button<br/>
 */
public class CountDownButton extends Button {
	private static final long SECOND = 1000L;
	private static final String SECOND_TEXT = "S";
	private String commonText;
	private long time;

	Handler handler = new Handler();
	/**
	 * e.g. time 3 shows 3S, 2S and 1S one second apart, then restores commonText one second after
	 * 1S; a starting time of 0 restores at once.
	 */
	Runnable countDownRunnable = new Runnable() {
		@Override
		public void run() {
			if (time == 0) {
				setClickable(true);
				setText(commonText);
			} else {
				setText(time + SECOND_TEXT);
				time--;
				if (handler != null)
					handler.postDelayed(countDownRunnable, SECOND);
			}
		}
	};

	public CountDownButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CountDownButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CountDownButton(Context context) {
		super(context);
	}

	public void startCountDown(String commonText, long time) {
		this.commonText = commonText;
		this.time = time;
		setClickable(false);
		// Posting rather than running directly shows the first value on the handler's looper, the
		// thread that created the button.
		handler.post(countDownRunnable);
	}
}
