/*
 * Callbacks marking the start and end of message receipt, with a start time.
 */
package com.ixvitro.basketball.activity.chat.update;

public interface IReceivingMsgStateChanged {
	public void startReceivingMsg();
	public void endReceivingMsg(long startTime);
}
