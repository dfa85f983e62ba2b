/*
 * Hands the reply to a praise-cancel request to FeedHandlerManager with the praise id given at
 * construction. Sending and send failure trigger nothing, and no handler is notified.
 */
package com.ixvitro.basketball.feed.callback;

import com.ixvitro.basketball.feed.manage.FeedHandlerManager;
import com.ixvitro.comm.thread.data.ConvertDataException;
import com.ixvitro.comm.thread.data.IMessageCallBack;

/**
 * 取消赞回调
 */
public class DelPraiseCallback implements IMessageCallBack {
	private long praiseId;

	public DelPraiseCallback(long praiseId) {
		this.praiseId = praiseId;
	}

	@Override
	public void doSendSuccess(byte[] data) {
	}

	@Override
	public void doSendFailure() {
	}

	@Override
	public void handleResult(byte[] data) throws ConvertDataException {
		new FeedHandlerManager().executeCancelPraise(praiseId, data);
	}
}
