/*
 * Hands the reply to a comment-delete request to FeedHandlerManager with the comment id given at
 * construction. Sending and send failure trigger nothing, and no handler is notified.
 */
package com.ixvitro.basketball.feed.callback;

import com.ixvitro.basketball.feed.manage.FeedHandlerManager;
import com.ixvitro.comm.thread.data.ConvertDataException;
import com.ixvitro.comm.thread.data.IMessageCallBack;

/**
 * 删除评论回调
 */
public class DelCommentCallback implements IMessageCallBack {
	private long commentId;

	public DelCommentCallback(long commentId) {
		this.commentId = commentId;
	}

	@Override
	public void doSendSuccess(byte[] data) {
	}

	@Override
	public void doSendFailure() {
	}

	@Override
	public void handleResult(byte[] data) throws ConvertDataException {
		new FeedHandlerManager().executeCancelComment(commentId, data);
	}
}
