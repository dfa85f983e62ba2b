/*
 * Builds the login request with fixed header values and appends the credential and client fields
 * in the order setSubByte writes them.
 */
package com.ixvitro.comm.thread.data;

import com.ixvitro.comm.thread.data.tool.SendMessageBuilder;

import java.io.IOException;

// 服务器登录请求消息 30002
public class SMessageAppLogin extends Message{
	public String userName;
	public String pwd;
	/**
	 * Declared as long here, so it hides the inherited mVersion; the constructor widens the short
	 * argument into this field, and setSubByte writes this one.
	 */
	public long mVersion;
	public short mMaxCmd;
	public long mState;
	public short mSourcetype;	
	public String divice_token = "";
	public String divice_id = "";
	public long mLoginId;

	
	public SMessageAppLogin(short Version, String name, String Pwd) {
		mCmd = 30002;
		mSeqNum = 0;
		mSessionID = 0;
		mState = 2;
		mVersion = Version;
		mMaxCmd = 32021;				
		mSourcetype = 4;
		userName = name;
		pwd = Pwd;			
		// Whole seconds since the epoch, so 12,345,678 ms becomes 12,345.
		mLoginId = System.currentTimeMillis() / 1000;
	}
	
	/**
	 * 设置子类的二进制字节
	 */
	@Override
	protected void setSubByte(SendMessageBuilder sb) throws IOException {
		// The field order and the width arguments 260, 36, 65 and 35 define the body layout sent
		// after the header.
		sb.addNode(mState);		
		sb.addNode(userName, 260);
		sb.addNode(pwd, 36);
		sb.addNode(mVersion);
		sb.addNode(mMaxCmd);
		sb.addNode(mSourcetype);
		sb.addNode(divice_token,65);
		sb.addNode(divice_id,35);
		sb.addNode(mLoginId);
	}

	@Override
	public String toString() {
		return "SMessageAppLogin [mState=" + mState + ", userName=" + userName
				+ ", pwd=" + (pwd == null ? null : "***") + ", mVersion=" + mVersion + ", mMaxCmd="
				+ mMaxCmd + ", mSourcetype=" + mSourcetype + ", divice_token="
				+ divice_token + ", divice_id=" + divice_id + ", mLoginId="
				+ mLoginId + ", mlen=" + mlen + ", mCmd=" + mCmd + ", mSeqNum="
				+ mSeqNum + ", mSessionID=" + mSessionID + "]";
	}


	
	
}
