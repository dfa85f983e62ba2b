/*
 * Carries one queued outgoing packet, made up of its sequence number, command and bytes as given
 * to the constructor. firstSeq stays 0 until setFirstSeq is called.
 */
package com.ixvitro.comm.thread;

/**
 * 发送队列中的一个包：SEQNUM、命令和已转换的字节
 */
public class ListMessage {
	private long mSeqnum;
	private byte[] datas;
	private short mCmd;
	/** 分包发送时首包的SEQNUM */
	private long firstSeq;

	public ListMessage(long mSeqnum, byte[] datas, short mCmd) {
		this.mSeqnum = mSeqnum;
		this.datas = datas;
		this.mCmd = mCmd;
	}

	public long getmSeqnum() {
		return mSeqnum;
	}

	public byte[] getDatas() {
		return datas;
	}

	public short getmCmd() {
		return mCmd;
	}

	public long getFirstSeq() {
		return firstSeq;
	}

	public void setFirstSeq(long firstSeq) {
		this.firstSeq = firstSeq;
	}
}
