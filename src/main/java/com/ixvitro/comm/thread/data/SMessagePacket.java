/*
 * Holds a decoded packet header: length, version, command, sequence number and session id, plus a
 * type and a data length used for UDP. fromBytes reads the five header fields in order from a
 * DataParser. fromBytesUDP reads the same five and then two shorts, and it derives the data length
 * from mLen rather than from the parsed value.
 */
package com.ixvitro.comm.thread.data;

import com.ixvitro.comm.thread.data.tool.DataParser;

public class SMessagePacket {
	public long mLen;
	public short mVersion;
	public short mCmd;
	public long mSeqNum;
	public long mSessionID;
	
	public int mType;//for udp
	public int mDataLen;//for udp
	
	public int getmType() {
		return mType;
	}
	public void setmType(int mType) {
		this.mType = mType;
	}
	public int getmDataLen() {
		return mDataLen;
	}
	public void setmDataLen(int mDataLen) {
		this.mDataLen = mDataLen;
	}
	public long getmLen() {
		return mLen;
	}
	public void setmLen(long mLen) {
		this.mLen = mLen;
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
	@Override
	public String toString() {
		return "SMessagePacket [mLen=" + mLen + ", mVersion=" + mVersion
				+ ", mCmd=" + mCmd + ", mSeqNum=" + mSeqNum + ", mSessionID="
				+ mSessionID + ", mType=" + mType + ", mDataLen=" + mDataLen
				+ "]";
	}
	public SMessagePacket() {
		super();
	}
	/**
	 * The parameters take the command before the version, while both parsers read the version
	 * before the command.
	 */
	public SMessagePacket(int mLen, short mCmd, short mVersion, long mSeqNum,
			long mSessionID) {
		super();
		this.mLen = mLen;
		this.mCmd = mCmd;
		this.mVersion = mVersion;
		this.mSeqNum = mSeqNum;
		this.mSessionID = mSessionID;
	}
	public void fromBytes(DataParser dp){
		mLen=dp.parseLong();
		mVersion=dp.parseShort();
		mCmd=dp.parseShort();
		mSeqNum=dp.parseLong();
		mSessionID=dp.parseLong();
	}
	public void fromBytesUDP(DataParser dp){
		mLen=dp.parseLong();
		mVersion=dp.parseShort();
		mCmd=dp.parseShort();
		mSeqNum=dp.parseLong();
		mSessionID=dp.parseLong();
		
		// The second short is read only so the parser moves past it; mDataLen is replaced on the
		// next line by mLen minus 16, so mLen 40 gives 24.
		mType=dp.parseShort();
		mDataLen=dp.parseShort();
		mDataLen=(int) (mLen-16);
		
		// A zero or negative header length falls back to the whole buffer length, so a 56-byte
		// buffer gives mLen 56 and mDataLen 40.
		if (mLen <= 0) {
			mLen = dp.getData().length;
			mDataLen=(int) (mLen-16);
		}
	}
}
