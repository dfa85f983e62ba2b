/*
 * Builds the login request. The constructor fixes the command to 3 and the source type to 4, sets
 * fixed widths for the username, password, device token and device id, lowercases the password,
 * and sets the session field to 1 or 0 from isOnLine. getByte, inherited from Message, writes the
 * header and then calls setSubByte, which hands the body fields to BytesMessage.getLoginBytes.
 * toString masks the password.
 */
package com.ixvitro.comm.thread.data;

import com.ixvitro.comm.thread.data.tool.Datas;
import com.ixvitro.comm.thread.data.tool.SendMessageBuilder;

import java.io.IOException;

public class LoginMessage extends Message{
	private long mState;// 用户状态
	private String username;// 用户名
	/**
	 * The constructor sets this to 260, and it is passed to getLoginBytes next to the string; a
	 * setter can change it.
	 */
	private int usernameLength;// 用户名长
	private String passowrd; // 密码
	private int passowrdLength; // 密码长度
	private short mSourcetype;// 登陆类型
	private long mCityid;
	private String divice_token;// 设备令牌
	private int divice_tokenLength;
	private String divice_id;// 设备序号
	private int divice_idLength;
	/**
	 * The constructor always sets 0, whatever isOnLine is.
	 */
	private short mul_online;// 是否允许多点
	private short mSystemType;//系统类型
	/**
	 * Has no getter or setter; only the constructor sets it.
	 */
	private long mLoginId;//设备登录id
	public long getmState() {
		return mState;
	}
	public void setmState(long mState) {
		this.mState = mState;
	}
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
	public short getmSourcetype() {
		return mSourcetype;
	}
	public void setmSourcetype(short mSourcetype) {
		this.mSourcetype = mSourcetype;
	}
	public short getmSystemType() {
		return mSystemType;
	}
	public void setmSystemType(short mSystemType) {
		this.mSystemType = mSystemType;
	}
	public long getmCityid() {
		return mCityid;
	}
	public void setmCityid(long mCityid) {
		this.mCityid = mCityid;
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
	public short getMul_online() {
		return mul_online;
	}
	public void setMul_online(short mul_online) {
		this.mul_online = mul_online;
	}
	
	public LoginMessage(String username, String password,String divice_token, String divivice_id, short mSystemType,long mState,
			short VERSION,long loginID,boolean isOnLine) {
		super();
		this.mState = mState;
		this.username = username;
		this.usernameLength = 260;
		// The password is lowercased before it is stored, so a null password throws
		// NullPointerException here.
		this.passowrd = password.toLowerCase();
		// The widths 36, 65 and 33 set below go to getLoginBytes with their strings, as
		// usernameLength does.
		this.passowrdLength = 36;
		this.mVersion = VERSION;
		this.mSourcetype = 4;
		this.divice_token = divice_token;
		this.divice_tokenLength = 65;
		this.divice_id = divivice_id;
		this.divice_idLength = 33;
		this.mul_online = 0;
		this.mCmd = 3;
		this.mLoginId = loginID;
		this.mSystemType = mSystemType;
		// The if/else below overwrites this, so the session field ends as 1 when isOnLine is true
		// and 0 otherwise.
		this.mSessionID = Datas.QS_SESSIONID;
		if(isOnLine){
			this.mSessionID = 1;
		}else{
			this.mSessionID = 0;
		}
	}
	@Override
	protected void setSubByte(SendMessageBuilder sb)
			throws IOException {
		// The body fields are passed in this argument order. mVersion is not among them because
		// getByte already writes it in the header, and mCityid is not passed either.
		BytesMessage.getLoginBytes(sb, mState, username, usernameLength, passowrd,
				passowrdLength, mSourcetype, mSystemType, divice_token, divice_tokenLength, divice_id, divice_idLength, mul_online,mLoginId);
	}
	@Override
	public String toString() {
		// The password is printed as asterisks, and mSystemType is omitted.
		return "LoginMessage [mState=" + mState + ", username=" + username
				+ ", usernameLength=" + usernameLength + ", passowrd="
				+ "******" + ", passowrdLength=" + passowrdLength
				+ ", mSourcetype=" + mSourcetype + ", mCityid=" + mCityid
				+ ", divice_token=" + divice_token + ", divice_tokenLength="
				+ divice_tokenLength + ", divice_id=" + divice_id
				+ ", divice_idLength=" + divice_idLength + ", mul_online="
				+ mul_online + ", mLoginId=" + mLoginId + "]";
	}

}
