/*
 * Pairs a sent message's sequence number, command and optional transId with the callback to
 * notify. Apart from these getters, nothing changes the fields after construction.
 */
package com.ixvitro.comm.thread.data;

/**
 * 发送任务回调：以SEQNUM和transId对应服务器回复
 */
public class CallBackTask {
	private long mSeq;
	private short mCmd;
	private long transId;
	private IMessageCallBack callback;

	public CallBackTask(long mSeq, short mCmd, IMessageCallBack callback) {
		// Without a transId, 0 is stored.
		this(mSeq, mCmd, 0, callback);
	}

	public CallBackTask(long mSeq, short mCmd, long transId, IMessageCallBack callback) {
		this.mSeq = mSeq;
		this.mCmd = mCmd;
		this.transId = transId;
		this.callback = callback;
	}

	public long getmSeq() {
		return mSeq;
	}

	public short getmCmd() {
		return mCmd;
	}

	public long getTransId() {
		return transId;
	}

	public IMessageCallBack getCallback() {
		return callback;
	}
}
