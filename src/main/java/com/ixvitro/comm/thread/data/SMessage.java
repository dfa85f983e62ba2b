/*
 * Holds the common message header and reads it from a DataParser in the order length, version,
 * command, sequence number, session ID. convertDataByDp is the decoding entry point: it reads the
 * header through fromBytes and then calls the setSubData hook. Subclasses override that hook to
 * read their body from the same parser position. fromSMessge2Byte goes the other way and packs the
 * header into 16 bytes.
 */
package com.ixvitro.comm.thread.data;

import com.ixvitro.comm.thread.data.tool.DataParser;
import com.ixvitro.basketball.activity.chat.util.DataUtil;

public class SMessage {
	public long mLen;
	public short mVersion;
	public short mCmd;
	public long mSeqNum;
	public long mSessionID;

	public short getmCmd() {
		return mCmd;
	}
	
	public void setmCmd(short mCmd) {
		this.mCmd = mCmd;
	}

	public long getmSeqNum() {
		return mSeqNum;
	}

	public long getMlen() {
		return mLen;
	}

	public void setMlen(long mlen) {
		this.mLen = mlen;
	}

	public short getmVersion() {
		return mVersion;
	}

	public void setmVersion(short mVersion) {
		this.mVersion = mVersion;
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

	/**
	 * Reads a short with parseShortLH, discards it, and returns the short read right after it.
	 */
	public static short getCmd(DataParser dp) {
		dp.parseShortLH();
		return dp.parseShort();
	}

	@Override
	public String toString() {
		return "SMessage [mlen=" + mLen + ", mVersion=" + mVersion + ", mCmd="
				+ mCmd + ", mSeqNum=" + mSeqNum + ", mSessionID=" + mSessionID
				+ "]";
	}
	
	public void fromBytes(DataParser dp){
		mLen = dp.parseLong();
		mVersion = dp.parseShort();
		mCmd = dp.parseShort();
		mSeqNum = dp.parseLong();
		mSessionID = dp.parseLong();
	}

	/**
	 * 根据DataParse转化为数据
	 */
	public void convertDataByDp(DataParser dp) {
		fromBytes(dp);
		setSubData(dp);
	}

	protected void setSubData(DataParser dp) {
		
	}
	
	/**
	 * 将Message Bean转化为Byte字节
	 */
	public static byte[] fromSMessge2Byte(SMessage sMessage){
		
		// Layout is length at 0, version at 4, command at 6, sequence at 8 and session at 12.
		byte[] retByte = new byte[16];
		
		byte[] temp = DataUtil.toHL2(sMessage.mLen);
		System.arraycopy(temp, 0, retByte, 0, temp.length);

		
		temp = DataUtil.toHL2(sMessage.mVersion);
		System.arraycopy(temp, 0, retByte, 4, temp.length);
		
		temp = DataUtil.toHL2(sMessage.mCmd);
		System.arraycopy(temp, 0, retByte, 6, temp.length);
		
		temp = DataUtil.toHL2(sMessage.mSeqNum);
		System.arraycopy(temp, 0, retByte, 8, temp.length);

		temp = DataUtil.toHL2(sMessage.mSessionID);
		System.arraycopy(temp, 0, retByte, 12, temp.length);
		
		return retByte;
	}
}
