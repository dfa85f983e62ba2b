/*
 * Builds the login request for the second server as a Message with command 10. Username, MD5
 * password and login id are taken from shared state when the object is created. setSubByte then
 * writes the fields in a fixed order, pairing each string with a fixed width.
 */
package com.ixvitro.basketball.activity.chat.server;

import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.comm.thread.data.Message;
import com.ixvitro.comm.thread.data.tool.SendMessageBuilder;
import com.ixvitro.comm.thread.qroute.ServiceMode;

import java.io.IOException;

/**
 * 双服务器登录
 * 
 */
public class MserverLoginMessage extends Message {
	private short mVersion;
	/**
	 * Field initializers run before the constructor body, so the name is read from the ServiceMode
	 * singleton once, when this object is created.
	 */
	private String username = ServiceMode.getInstance().getOtherServerLoginName(); // 用户名
	/**
	 * Width handed to addNode together with username; the password, token and device id widths
	 * below pair with their strings the same way, so changing one changes the request layout.
	 */
	private int usernameLength = 260;
	/**
	 * Requires GlobalData.currentAccount to be set before construction, because its MD5 password
	 * is read here.
	 */
	private String passowrd = GlobalData.currentAccount.getMD5Password(); // 密码
	private int passowrdLength = 36;
	private short mType = 2;
	private short mSourcetype = 2;
	private int mLoginId; // 双服务器登录标识
	private String divice_token = "";
	private int divice_tokenLength = 65;
	private String divice_id = "";
	private int divice_idLength = 33;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public int getUsernameLength() {
		return usernameLength;
	}

	public void setUsernameLength(int usernameLength) {
		this.usernameLength = usernameLength;
	}

	public String getPassowrd() {
		return passowrd;
	}

	public void setPassowrd(String passowrd) {
		this.passowrd = passowrd;
	}

	public int getPassowrdLength() {
		return passowrdLength;
	}

	public void setPassowrdLength(int passowrdLength) {
		this.passowrdLength = passowrdLength;
	}

	@Override
	public short getmVersion() {
		return mVersion;
	}

	@Override
	public void setmVersion(short mVersion) {
		this.mVersion = mVersion;
	}

	public short getmType() {
		return mType;
	}

	public void setmType(short mType) {
		this.mType = mType;
	}

	public short getmSourcetype() {
		return mSourcetype;
	}

	public void setmSourcetype(short mSourcetype) {
		this.mSourcetype = mSourcetype;
	}

	public int getmLoginId() {
		return mLoginId;
	}

	public void setmLoginId(int mLoginId) {
		this.mLoginId = mLoginId;
	}

	public String getDivice_token() {
		return divice_token;
	}

	public void setDivice_token(String divice_token) {
		this.divice_token = divice_token;
	}

	public int getDivice_tokenLength() {
		return divice_tokenLength;
	}

	public void setDivice_tokenLength(int divice_tokenLength) {
		this.divice_tokenLength = divice_tokenLength;
	}

	public String getDivice_id() {
		return divice_id;
	}

	public void setDivice_id(String divice_id) {
		this.divice_id = divice_id;
	}

	public int getDivice_idLength() {
		return divice_idLength;
	}

	public void setDivice_idLength(int divice_idLength) {
		this.divice_idLength = divice_idLength;
	}

	public MserverLoginMessage() {
		mCmd = 10;
		// The login id is read from GlobalData.getMserverLoginTime() once per object; setmLoginId
		// can replace it before the body is written.
		mLoginId = GlobalData.getMserverLoginTime();
	}

	@Override
	protected void setSubByte(SendMessageBuilder sb) throws IOException {
		// The order of these calls is the byte layout of the body: name, password, version, type,
		// source type, login id, token, device id.
		sb.addNode(username, usernameLength);
		sb.addNode(passowrd, passowrdLength);
		sb.addNode(mVersion);
		sb.addNode(mType);
		sb.addNode(mSourcetype);
		sb.addNode(mLoginId);
		sb.addNode(divice_token, divice_tokenLength);
		sb.addNode(divice_id, divice_idLength);
	}

}
