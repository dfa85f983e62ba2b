/*
 * Builds the login request sent to the chat server. It extends Message, fills the command, version
 * and session fields inherited from it, and writes its own body through BytesMessage.getLoginBytes
 * in setSubByte. The short constructor sets fixed field widths and defaults. The long constructor
 * runs the short one and then overrides state, version, login id and session. The password is
 * lower-cased when stored, and toString masks it.
 */
package com.ixvitro.basketball.activity.chat.data;

import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.SystemSetting;
import com.ixvitro.comm.thread.data.BytesMessage;
import com.ixvitro.comm.thread.data.Message;
import com.ixvitro.comm.thread.data.tool.Datas;
import com.ixvitro.comm.thread.data.tool.SendMessageBuilder;

import java.io.IOException;

public class LoginMessage extends Message {
/**用户状态:   0：离线1：忙碌2：在线3：隐身4：离开5：电话离开*/
	private long mState=2;

	private String username;
/**上层预分配用户名长度*/
	private int usernameLength;

	private String passowrd;

	private int passowrdLength;
/**用户登录操作系统*/
	private short mSourcetype;
    
    /**系统类型*/
	private short mSystemType;
    
    private long mCityid;

	private String divice_token;

	private int divice_tokenLength;

	private String divice_id;

	private int divice_idLength;

	private short mul_online;
	
	/**
	 * Defaults to the login time from GlobalData and can be replaced through the long constructor.
	 * It has no setter, so only the constructors set it.
	 */
	private long mLoginId;
	
	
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

	/**
	 * Each length field is a fixed width passed to getLoginBytes with its string: 260 for the user
	 * name, 36 for the password, 65 for the device token and 33 for the device id.
	 */
	public LoginMessage(String username,String password,
	          String divice_token,String divice_id,short mSystemType){
		this.username=username;
		this.usernameLength=260;
		// toLowerCase throws NullPointerException for a null password, so callers must pass a
		// value.
		this.passowrd=password.toLowerCase();
		this.passowrdLength=36;		
        this.mVersion=17;
        this.mSourcetype = 4;
        this.divice_token = divice_token;
        this.divice_tokenLength = 65;
        this.divice_id = divice_id;
        this.divice_idLength = 33;
        this.mul_online = 0;
		
		this.mCmd = 3;
		this.mLoginId = GlobalData.getLoginTime();
		this.mSystemType = mSystemType;
		
		// A nonzero Datas.QS_SESSIONID is used unchanged. When it is 0, the session id becomes 1
		// if SystemSetting reports login state 2, and stays 0 otherwise.
		this.mSessionID = Datas.QS_SESSIONID;
		if(mSessionID==0){ 
			if(SystemSetting.getInstance().getLoginState()==2){
				mSessionID = 1L;
			}else{
				mSessionID = 0L;
			}
		}
	}

	/**
	 * The short constructor runs first, so its defaults and session choice apply. The session id
	 * is then replaced by 1 or 0 from isOnLine, so the value the short constructor picked is
	 * discarded.
	 */
	public LoginMessage(String username, String password,String divice_token, String divivice_id, short mSystemType,long mState,
			short VERSION,long loginID,boolean isOnLine) {
		this(username, password, divice_token, divivice_id, mSystemType);
		this.mState = mState;
		this.mVersion = VERSION;
		this.mLoginId = loginID;
		this.mSessionID = isOnLine ? 1 : 0;
	}

	/**
	 * Writes the login body into the builder by passing each field with its width to
	 * BytesMessage.getLoginBytes. The argument order must match that method's parameter order.
	 */
	@Override
	protected void setSubByte(SendMessageBuilder sb) throws IOException {
		BytesMessage.getLoginBytes(sb,mState,username,usernameLength,passowrd,passowrdLength
				,mSourcetype,mSystemType,divice_token,divice_tokenLength,divice_id,divice_idLength, mul_online, mLoginId);
	}

	/**
	 * The password is always printed as asterisks, so logging this message does not show it.
	 */
	@Override
	public String toString() {
		return "LoginMessage [mState=" + mState + ", username=" + username
				+ ", usernameLength=" + usernameLength + ", passowrd="
				+ "******" + ", passowrdLength=" + passowrdLength
				+ ", mSourcetype=" + mSourcetype + ", mCityid=" + mCityid + ", divice_token="
				+ divice_token + ", divice_tokenLength=" + divice_tokenLength
				+ ", divice_id=" + divice_id + ", divice_idLength="
				+ divice_idLength + ", mul_online=" + mul_online
				+ ", mLoginId=" + mLoginId + "]";
	}
	
}
