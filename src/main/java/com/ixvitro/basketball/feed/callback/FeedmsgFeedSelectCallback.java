/*
 * Handles the reply that fetches the feeds referenced by feed messages. FeedHandlerManager stores
 * the feeds first, then each message in connects is marked downloaded by its fmId, and finally
 * FeedMessageCache recounts unread messages and notifies the UI.
 */
package com.ixvitro.basketball.feed.callback;

import com.ixvitro.basketball.feed.cache.FeedMessageCache;
import com.ixvitro.basketball.feed.db.FeedMessageDB;
import com.ixvitro.basketball.feed.manage.FeedHandlerManager;
import com.ixvitro.basketball.feed.manage.MsgFeedConnect;
import com.ixvitro.comm.thread.data.ConvertDataException;
import com.ixvitro.comm.thread.data.IMessageCallBack;

import java.util.List;

/**
 * 动态消息所指动态的查询回调：取回后把这些消息标记为已下载并刷新未读数
 */
public class FeedmsgFeedSelectCallback implements IMessageCallBack {
	private List<MsgFeedConnect> connects;

	public FeedmsgFeedSelectCallback(List<MsgFeedConnect> connects) {
		this.connects = connects;
	}

	@Override
	public void doSendSuccess(byte[] data) {
	}

	@Override
	public void doSendFailure() {
	}

	@Override
	public void handleResult(byte[] data) throws ConvertDataException {
		// If parsing throws, no message is marked and the count is not refreshed.
		new FeedHandlerManager().executeFeedSelect(data, false);
		FeedMessageDB fdb = new FeedMessageDB();
		// The marks are grouped in one transaction. setTransactionSuccessful is reached only after
		// every update returns, and endTransaction in finally closes the transaction even if an
		// update throws.
		fdb.beginTransaction();
		try {
			for (MsgFeedConnect connect : connects) {
				fdb.updateDownTrue(connect.fmId);
			}
			fdb.setTransactionSuccessful();
		} finally {
			fdb.endTransaction();
		}
		// This runs after the marks, so the recount sees them before the UI is told to refresh.
		FeedMessageCache.getInstance().setUnreadCount();
	}
}
