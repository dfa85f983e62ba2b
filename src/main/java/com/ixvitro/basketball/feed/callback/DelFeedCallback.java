/*
 * Reports the outcome of deleting a feed to a Handler. FeedHandlerManager.executeDelFeed processes
 * the reply, and its state is added to 2031 and sent with the feed id, while a send failure posts
 * 2032. Nothing is posted when the handler is null.
 */
package com.ixvitro.basketball.feed.callback;

import android.os.Handler;
import android.os.Message;

import com.ixvitro.basketball.feed.manage.FeedHandlerManager;
import com.ixvitro.comm.thread.data.ConvertDataException;
import com.ixvitro.comm.thread.data.IMessageCallBack;

/**
 * 删除动态回调：结果码2031+state（0成功，obj为动态id；2动态不存在，3无权限），发送失败2032
 */
public class DelFeedCallback implements IMessageCallBack {
	private long feedId;
	private Handler handler;

	public DelFeedCallback(long feedId, Handler handler) {
		this.feedId = feedId;
		this.handler = handler;
	}

	@Override
	public void doSendSuccess(byte[] data) {
	}

	@Override
	public void doSendFailure() {
		if (handler != null) {
			handler.sendEmptyMessage(2032);
		}
	}

	@Override
	public void handleResult(byte[] data) throws ConvertDataException {
		long state = new FeedHandlerManager().executeDelFeed(feedId, data);
		if (handler != null) {
			// obtainMessage binds the message to this handler, so sendToTarget delivers it there.
			// obj carries the feed id as a Long so the receiver can find the item; for example,
			// state 0 posts what=2031 with obj=feedId.
			Message msg = handler.obtainMessage();
			msg.what = (int) (2031 + state);
			msg.obj = Long.valueOf(feedId);
			msg.sendToTarget();
		}
	}
}
