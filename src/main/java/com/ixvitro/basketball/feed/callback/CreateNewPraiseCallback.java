/*
 * Reports the outcome of a praise request to a Handler. FeedHandlerManager.executeGoodRequest
 * processes the reply and its state is added to 2021, while a send failure posts 2022. Nothing is
 * posted when sending succeeds or when the handler is null.
 */
package com.ixvitro.basketball.feed.callback;

import android.os.Handler;

import com.ixvitro.basketball.feed.entity.FeedComment;
import com.ixvitro.basketball.feed.manage.FeedHandlerManager;
import com.ixvitro.comm.thread.data.ConvertDataException;
import com.ixvitro.comm.thread.data.IMessageCallBack;

/**
 * 点赞回调：结果码2021+state（2动态不存在，3无权限），发送失败2022
 */
public class CreateNewPraiseCallback implements IMessageCallBack {
	private FeedComment praise;
	private Handler handler;

	public CreateNewPraiseCallback(FeedComment praise, Handler handler) {
		this.praise = praise;
		this.handler = handler;
	}

	@Override
	public void doSendSuccess(byte[] data) {
	}

	@Override
	public void doSendFailure() {
		if (handler != null) {
			handler.sendEmptyMessage(2022);
		}
	}

	@Override
	public void handleResult(byte[] data) throws ConvertDataException {
		long state = new FeedHandlerManager().executeGoodRequest(praise, data);
		// For example, state 2 posts what=2023.
		if (handler != null) {
			handler.sendEmptyMessage((int) (2021 + state));
		}
	}
}
