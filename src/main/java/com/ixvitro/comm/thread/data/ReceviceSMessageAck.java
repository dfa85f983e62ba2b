/*
 * Encodes and decodes a fixed-layout acknowledgement that carries user and login details. The
 * short/int constructor packs length, command, sequence, session and ack into the 16-byte buf with
 * DataUtil.toHL. The static SMessageAck2Byte builds the same layout from wider types with
 * DataUtil.toHL2. The DataParser constructor instead fills the public fields from a received
 * reply, reading them strictly in wire order. The packing path leaves the public fields at their
 * defaults, and the parsing path leaves buf all zero.
 */
package com.ixvitro.comm.thread.data;

import android.util.Log;

import com.ixvitro.comm.thread.data.tool.DataParser;
import com.ixvitro.basketball.activity.chat.util.DataUtil;

public class ReceviceSMessageAck{

	public long mLen;
	public short mVersion;
	public short mCmd;
	public long mSeqNum;
	public long mSessionID;
	public String mUsername;
	public long mUserId;
	public long mAck;
	public short last_login_type;
	public long last_login_city;
	public long last_login_ip;
	public long this_login_ip;
	public long last_login_time;
	public String mSecurityCode;//加密code
	public String mShaPwd;

	/**
	 * Sixteen bytes holding five values at offsets 0, 2, 4, 8 and 12; only the short/int
	 * constructor writes into it.
	 */
	private byte[] buf =   new byte[16];

	public ReceviceSMessageAck() {
		
	}
	
	/**
	 * Returns the internal array itself, so changes made by the caller show up in later calls.
	 */
	public byte[] getBuf() {
		return buf;
	}
	
	public ReceviceSMessageAck(short mLen, short mCmd, int mSeqNum,
			int mSessionID, int ack) {
		
		byte[] temp = DataUtil.toHL(mLen);
		System.arraycopy(temp, 0, buf, 0, temp.length);

		temp = DataUtil.toHL(mCmd);
		System.arraycopy(temp, 0, buf, 2, temp.length);

		temp = DataUtil.toHL(mSeqNum);
		System.arraycopy(temp, 0, buf, 4, temp.length);

		temp = DataUtil.toHL(mSessionID);
		System.arraycopy(temp, 0, buf, 8, temp.length);

		temp = DataUtil.toHL(ack);
		System.arraycopy(temp, 0, buf, 12, temp.length);
		
	}
	@Override
	public String toString() {
		return "ReceviceSMessageAck [mLen=" + mLen + ", mVersion=" + mVersion
				+ ", mCmd=" + mCmd + ", mSeqNum=" + mSeqNum + ", mSessionID="
				+ mSessionID + ", mUsername=" + mUsername + ", mUserId="
				+ mUserId + ", mAck=" + mAck + ", last_login_type="
				+ last_login_type + ", last_login_city=" + last_login_city
				+ ", last_login_ip=" + last_login_ip + ", this_login_ip="
				+ this_login_ip + ", last_login_time=" + last_login_time
				+ ", mSecurityCode=" + mSecurityCode + "]";
	}


	/**
	 * Allocates a new 16-byte array on each call and copies each converted value to the same
	 * offsets buf uses, so no instance is touched.
	 */
	public static byte[] SMessageAck2Byte(int mLen, int mCmd, long mSeqNum,
			long mSessionID, long status) {
		
		byte[] retByte = new byte[16];
		
		byte[] temp = DataUtil.toHL2(mLen);
		System.arraycopy(temp, 0, retByte, 0, temp.length);

		temp = DataUtil.toHL2(mCmd);
		System.arraycopy(temp, 0, retByte, 2, temp.length);

		temp = DataUtil.toHL2(mSeqNum);
		System.arraycopy(temp, 0, retByte, 4, temp.length);

		temp = DataUtil.toHL2(mSessionID);
		System.arraycopy(temp, 0, retByte, 8, temp.length);

		temp = DataUtil.toHL2(status);
		System.arraycopy(temp, 0, retByte, 12, temp.length);
		
		return retByte;
	     
	}

	public ReceviceSMessageAck(DataParser dp) {
		mLen = dp.parseLong();
		mVersion = dp.parseShort();
		mCmd = dp.parseShort();
		mSeqNum = dp.parseLong();
		mSessionID = dp.parseLong();
		mUsername = dp.parseStringNo0(260);
		mUserId = dp.parseLong();
		mAck = dp.parseLong();
		
		last_login_type = dp.parseShort();
		
		// Reads one short and drops its value; this read must stay so that last_login_city and
		// every later field are taken from the right position.
		dp.parseShort();
		last_login_city = dp.parseLong();
		last_login_ip = dp.parseLong();
		this_login_ip = dp.parseLong();
		last_login_time = dp.parseLong();
		mSecurityCode = dp.parseString(11);
		mShaPwd = dp.parseStringNo0(44);
		
		Log.e("cjw","mLen:"+mLen+",mVersion:"+mVersion+",mCmd:"+mCmd+",mSeqNum:"+mSeqNum+",mSessionID:"+mSessionID+",mUsername:"+mUsername+
				",mUserId:"+mUserId+",mAck:"+mAck+",,last_login_type:"+last_login_type+",last_login_city:"+last_login_city+",last_login_ip:"+
				last_login_ip+",this_login_ip:"+this_login_ip+",last_login_time:"+last_login_time+",mSecurityCode:"+mSecurityCode);
	}

}
