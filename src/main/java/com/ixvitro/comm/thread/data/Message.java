/*
 * Base class for protocol messages, holding the common header: version, command, sequence number,
 * length and session id. getByte writes version, command, sequence and session id through a
 * SendMessageBuilder, then calls the subclass's setSubByte for the body; getHearByte writes the
 * same header with no body. convertFromByte reads the header in the order length, version,
 * command, sequence, session id. A subclass can leave out the header by overriding isAddSuperNode.
 */
package com.ixvitro.comm.thread.data;

import android.util.Log;

import com.ixvitro.comm.thread.data.tool.DataParser;
import com.ixvitro.comm.thread.data.tool.Datas;
import com.ixvitro.comm.thread.data.tool.SendMessageBuilder;

import java.io.IOException;

public abstract class Message {
	public short mVersion;
	public short mCmd;
	public long mSeqNum;
	public long mlen;
	public long mSessionID;
	private IMessageCallBack mCallback;

	/**
	 * Unlike the no-argument constructor, this one does not take Datas.QS_SESSIONID, so mSessionID
	 * stays 0 until it is set.
	 */
	public Message(IMessageCallBack mCallBack) {
		mCallback = mCallBack;
	}

	public Message(){
		mSessionID = Datas.QS_SESSIONID;
	}

	public long getMlen() {
		return mlen;
	}

	public void setMlen(long mlen) {
		this.mlen = mlen;
	}

	public short getmVersion() {
		return mVersion;
	}

	public void setmVersion(short mVersion) {
		this.mVersion = mVersion;
	}

	public short getmCmd() {
		return mCmd;
	}

	public void setmCmd(short mCmd) {
		this.mCmd = mCmd;
	}

	public long getmSeqNum() {
		return mSeqNum;
	}

	public void setmSeqNum(long mSeqNum) {
		this.mSeqNum = mSeqNum;
	}

	public long getmSessionID() {
		return mSessionID;
	}

	public void setmSessionID(long mSessionID) {
		this.mSessionID = mSessionID;
	}

	public IMessageCallBack getmCallback() {
		return mCallback;
	}

	public void setmCallback(IMessageCallBack mCallback) {
		this.mCallback = mCallback;
	}
	/**
	 * If an override returns false, getByte emits only the setSubByte output and getHearByte
	 * returns whatever an empty builder produces.
	 */
	protected boolean isAddSuperNode(){
		return true;
	}
	protected abstract void setSubByte(SendMessageBuilder sb)
			throws IOException;
	public byte[] getHearByte() throws IOException{
		SendMessageBuilder sb = new SendMessageBuilder();
		if (isAddSuperNode()) {
			sb.addNode(mVersion);
			sb.addNode(mCmd);
			// mlen is not written on the way out, although convertFromByte reads it first.
			sb.addNode(mSeqNum);
			sb.addNode(mSessionID);
			Log.e("ddd","mSessionID"+mSessionID);
		}
		return sb.getBytes();
	}
	public byte[] getByte() throws IOException {
		SendMessageBuilder sb = new SendMessageBuilder();
		if (isAddSuperNode()) {
			sb.addNode(mVersion);
			sb.addNode(mCmd);
			sb.addNode(mSeqNum);
			sb.addNode(mSessionID);
			Log.e("ccc","将对象转换成服务结构体长度的字节数组 mSessionID"+mSessionID);
		}
		// The body is added after the header, so subclass bytes always follow the session id.
		setSubByte(sb);
		return sb.getBytes();
	}
	
	/**
	 * The read order must match the sender's layout: the length comes before the version, and the
	 * header written by getByte does not include it.
	 */
	public void convertFromByte(DataParser dp) {
		mlen = dp.parseLong();
		mVersion = dp.parseShort();
		mCmd = dp.parseShort();
		mSeqNum = dp.parseLong();
		mSessionID = dp.parseLong();
	}

	@Override
	public String toString() {
		return "Message [mlen=" + mlen + ", mCmd=" + mCmd + ", mSeqNum="
				+ mSeqNum + ", mSessionID=" + mSessionID + "]";
	}

}
