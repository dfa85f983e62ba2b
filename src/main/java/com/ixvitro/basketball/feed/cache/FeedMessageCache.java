/*
 * Holds the count of unread feed messages for the single shared instance. loadData asks
 * FeedMessageDB for messages past the last read id kept in FeedSetting. setUnreadCount reloads
 * that count and then tells FeedMessageManager to refresh.
 */
package com.ixvitro.basketball.feed.cache;

import com.ixvitro.basketball.feed.db.FeedMessageDB;
import com.ixvitro.basketball.feed.entity.FeedSetting;
import com.ixvitro.basketball.feed.manage.FeedMessageManager;

/**
 * 动态消息未读数缓存：已读的最大id之后的消息为未读
 */
public class FeedMessageCache {
	private static FeedMessageCache instance;
	private int unreadCount;

	public static synchronized FeedMessageCache getInstance() {
		if (instance == null) {
			instance = new FeedMessageCache();
		}
		return instance;
	}

	public void loadData() {
		unreadCount = new FeedMessageDB().getUnreadCountByMaxReadedId(
				FeedSetting.getInstance().getLastReadFeedMessageMaxId());
	}

	/** 重新计算未读数并通知界面 */
	public void setUnreadCount() {
		loadData();
		FeedMessageManager.notifyRefreshFeedMessage();
	}

	/**
	 * Returns the last loaded value, which stays 0 until loadData or setUnreadCount has run.
	 */
	public int getUnreadCount() {
		return unreadCount;
	}
}
