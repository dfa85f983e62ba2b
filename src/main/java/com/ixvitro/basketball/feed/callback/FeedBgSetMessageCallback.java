/*
 * Passes the reply to setting the feed background, together with the file id and size given at
 * construction, to FeedHandlerManager.executeFeedBgSet. It notifies no handler and ignores send
 * events.
 */
package com.ixvitro.basketball.feed.callback;

import com.ixvitro.basketball.feed.manage.FeedHandlerManager;
import com.ixvitro.comm.thread.data.ConvertDataException;
import com.ixvitro.comm.thread.data.IMessageCallBack;

/**
 * 设置动态背景回调
 */
public class FeedBgSetMessageCallback implements IMessageCallBack {
	private long fileId;
	private long fileSize;

	public FeedBgSetMessageCallback(long fileId, long fileSize) {
		this.fileId = fileId;
		this.fileSize = fileSize;
	}

	@Override
	public void doSendSuccess(byte[] data) {
	}

	@Override
	public void doSendFailure() {
	}

	@Override
	public void handleResult(byte[] data) throws ConvertDataException {
		new FeedHandlerManager().executeFeedBgSet(fileId, fileSize, data);
	}
}
