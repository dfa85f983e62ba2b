package com.ixvitro.basketball.feed.timer;

import android.os.Handler;

import com.ixvitro.basketball.feed.FeedDetailActivity;

/**
 * Posts FEED_DETAIL_REFRESH_TIME to the handler once activity has stopped for the delay.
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
		// Earlier pending FEED_DETAIL_REFRESH_TIME messages are not removed, so each call queues one more; shutdown
		// drops all of them.
		handler.sendEmptyMessageDelayed(FeedDetailActivity.FEED_DETAIL_REFRESH_TIME, INACTIVITY_DELAY_SECONDS);
	}

	public void shutdown() {
		handler.removeMessages(FeedDetailActivity.FEED_DETAIL_REFRESH_TIME);
	}
}
