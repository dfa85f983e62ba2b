/*
 * Reports a batch feed query to a Handler. It picks the refresh pair or the load-more pair of
 * codes from isRefresh, and posts success after FeedHandlerManager has stored the reply.
 */
package com.ixvitro.basketball.feed.callback;

import android.os.Handler;

import com.ixvitro.basketball.feed.manage.FeedHandlerManager;
import com.ixvitro.comm.thread.data.ConvertDataException;
import com.ixvitro.comm.thread.data.IMessageCallBack;

/**
 * 批量动态查询回调：刷新时成功2051失败2052，加载更多时成功2056失败2057
 */
public class FeedSelectCallback implements IMessageCallBack {
	private boolean isRefresh;
	private Handler handler;

	public FeedSelectCallback(boolean isRefresh, Handler handler) {
		this.isRefresh = isRefresh;
		this.handler = handler;
	}

	@Override
	public void doSendSuccess(byte[] data) {
	}

	@Override
	public void doSendFailure() {
		if (handler != null) {
			handler.sendEmptyMessage(isRefresh ? 2052 : 2057);
		}
	}

	@Override
	public void handleResult(byte[] data) throws ConvertDataException {
		try {
			new FeedHandlerManager().executeFeedSelect(data, false);
		} catch (ConvertDataException e) {
			doSendFailure();
			throw e;
		}
		if (handler != null) {
			handler.sendEmptyMessage(isRefresh ? 2051 : 2056);
		}
	}
}
