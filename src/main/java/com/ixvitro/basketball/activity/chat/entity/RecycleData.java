/*
 * Holds one feed session id. The no-argument constructor leaves it at zero.
 */
package com.ixvitro.basketball.activity.chat.entity;

public class RecycleData {
	public long FeedSessionId;

	public long getFeedSessionId() {
		return FeedSessionId;
	}

	public void setFeedSessionId(long feedSessionId) {
		FeedSessionId = feedSessionId;
	}

	public RecycleData(long feedSessionId) {
		FeedSessionId = feedSessionId;
	}

	public RecycleData() {

	}
}
