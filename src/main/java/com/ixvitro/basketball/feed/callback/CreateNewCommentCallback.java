/*
 * Reports the outcome of posting a comment to a Handler. FeedHandlerManager.executeFeedComment
 * processes the reply and its state is added to 2011, while a send failure posts 2012. Nothing is
 * posted when sending succeeds or when the handler is null.
 */
package com.ixvitro.basketball.feed.callback;

import android.os.Handler;

import com.ixvitro.basketball.feed.entity.FeedComment;
import com.ixvitro.basketball.feed.manage.FeedHandlerManager;
import com.ixvitro.comm.thread.data.ConvertDataException;
import com.ixvitro.comm.thread.data.IMessageCallBack;

/**
 * 评论回调：结果码2011+state（2动态不存在，3无权限），发送失败2012
 */
public class CreateNewCommentCallback implements IMessageCallBack {
	private FeedComment comment;
	private Handler handler;

	public CreateNewCommentCallback(FeedComment comment, Handler handler) {
		this.comment = comment;
		this.handler = handler;
	}

	@Override
	public void doSendSuccess(byte[] data) {
	}

	@Override
	public void doSendFailure() {
		if (handler != null) {
			handler.sendEmptyMessage(2012);
		}
	}

	@Override
	public void handleResult(byte[] data) throws ConvertDataException {
		long state = new FeedHandlerManager().executeFeedComment(comment, data);
		// For example, state 3 posts what=2014, and state 0 posts 2011.
		if (handler != null) {
			handler.sendEmptyMessage((int) (2011 + state));
		}
	}
}
