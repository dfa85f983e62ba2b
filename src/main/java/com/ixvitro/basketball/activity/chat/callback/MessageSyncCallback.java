/*
 * After a sync request for one base chat is sent, records that base chat id with
 * MessageSyncManager; send failure and reply data are ignored.
 */
package com.ixvitro.basketball.activity.chat.callback;

import com.ixvitro.basketball.activity.chat.manager.MessageSyncManager;
import com.ixvitro.comm.thread.data.IMessageCallBack;

public class MessageSyncCallback implements IMessageCallBack {

	/**
	 * Handed to MessageSyncManager.addCallbackBcId when the send succeeds.
	 */
	private long basechatId;
	
	public MessageSyncCallback(long basechatId){
		this.basechatId=basechatId;
	}
	
	@Override
	public void doSendSuccess(byte[] data) {
		MessageSyncManager.addCallbackBcId(basechatId);
	}

	@Override
	public void doSendFailure() {
	}

	@Override
	public void handleResult(byte[] data) {
		
	}

	
}
