/*
 * Builds the file module login request with command 20000, then version, user name, password,
 * source type and a system type fixed at zero, written in that order by setSubByte.
 */
package com.ixvitro.comm.thread.data;

import com.ixvitro.comm.thread.data.tool.SendMessageBuilder;

import java.io.IOException;

// 文件模块登录请求消息
public class SMessageAttachLogin extends Message{

	/**
	 * Declared long, so it hides the inherited mVersion, and the short constructor argument is
	 * widened into it.
	 */
	public long mVersion;
	public String mUsername;
	public String mPassword;
	public short mSourcetype;
	public long mSystemType;  // 这里直接定义为0
	
	public SMessageAttachLogin(String name, String pwd, short type, short version)
	{
		super(null);
		mCmd = 20000;
		mVersion = version;
		mUsername = name;
		mPassword = pwd;
		mSourcetype = type;
		mSystemType = 0; 
	}
	
	/**
	 * 设置子类的二进制字节
	 */
	@Override
	protected void setSubByte(SendMessageBuilder sb) throws IOException{
		sb.addNode(mVersion);
		sb.addNode(mUsername, 260);
		sb.addNode(mPassword, 36);
		sb.addNode(mSourcetype);
		sb.addNode(mSystemType);
	}
	
	@Override
	public String toString() {
		return "SMessageAttachLogin [mVersion=" + mVersion + ", mUsername="
				+ mUsername + ", mPassword=" + (mPassword == null ? null : "***") + ", mSourcetype="
				+ mSourcetype + ", mlen=" + mlen + ", mCmd=" + mCmd
				+ ", mSeqNum=" + mSeqNum + ", mSessionID=" + mSessionID + "]";
	}
	
	
}
