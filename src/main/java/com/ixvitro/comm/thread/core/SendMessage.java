/*
 * Callback contract through which the receive and handler threads deliver packets, settle or fail
 * pending sends, and report a lost connection; subclasses supply all behaviour.
 */
package com.ixvitro.comm.thread.core;

import com.ixvitro.comm.thread.data.CallBackTask;

/**
 * 
 * @Desccription: 发包
 */
public abstract class SendMessage {

	public abstract void setSidMessage(long attribute, byte[] data);

	public abstract void receiveMessage(byte[] buffer);

	public abstract CallBackTask callCurrentSendSuccess(boolean isSuccess);

	public abstract void removeMessage(long mSequenceId);
	
	public abstract void putResultHandleCallback(CallBackTask ct);
	
	public abstract void disConnect();
	
}
