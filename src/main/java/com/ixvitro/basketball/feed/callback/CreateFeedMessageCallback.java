/*
 * Reports the outcome of publishing a feed to a Handler. FeedHandlerManager processes the reply
 * and returns a state, which is added to the base code 2003, while a send failure posts 2004. With
 * a null handler the reply is still processed but nothing is posted.
 */
package com.ixvitro.basketball.feed.callback;

import android.os.Handler;

import com.ixvitro.basketball.feed.entity.Feed;
import com.ixvitro.basketball.feed.manage.FeedHandlerManager;
import com.ixvitro.comm.thread.data.ConvertDataException;
import com.ixvitro.comm.thread.data.IMessageCallBack;

/**
 * 发布新动态回调：结果码2003+state（0成功，2位置错误，3无权限，4源动态不存在），发送失败2004
 */
public class CreateFeedMessageCallback implements IMessageCallBack {
	private Feed feed;
	private Handler handler;

	public CreateFeedMessageCallback(Feed feed, Handler handler) {
		this.feed = feed;
		this.handler = handler;
	}

	@Override
	public void doSendSuccess(byte[] data) {
	}

	@Override
	public void doSendFailure() {
		if (handler != null) {
			handler.sendEmptyMessage(2004);
		}
	}

	@Override
	public void handleResult(byte[] data) throws ConvertDataException {
		long state = new FeedHandlerManager().executePublishNewFeed(feed, data);
		if (handler != null) {
			// state is a long and is narrowed after the addition; for example, state 2 posts
			// what=2005.
			handler.sendEmptyMessage((int) (2003 + state));
		}
	}
}
