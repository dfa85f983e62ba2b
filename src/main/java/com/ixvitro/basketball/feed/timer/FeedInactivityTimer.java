package com.ixvitro.basketball.feed.timer;

import android.os.Handler;

/**
 * Posts message 15 to the handler once activity has stopped for the delay.
 */
public class FeedInactivityTimer {
	/**
	 * Handler delays are in milliseconds, so this is 5 seconds.
	 */
	private static final int INACTIVITY_DELAY_SECONDS = 5000;
	private final Handler handler;

	public FeedInactivityTimer(Handler handler) {
		this.handler = handler;
	}

	public void onActivity() {
		// Earlier pending 15 messages are not removed, so each call queues one more; shutdown
		// drops all of them.
		handler.sendEmptyMessageDelayed(15, INACTIVITY_DELAY_SECONDS);
	}

	public void shutdown() {
		handler.removeMessages(15);
	}
}
