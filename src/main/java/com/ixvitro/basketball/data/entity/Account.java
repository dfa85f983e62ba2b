/*
 * Holds a login account's fields and builds them in three ways: empty, from a UserDTO, or from
 * explicit values. The constructor that takes mShaPwd delegates to the shorter explicit one and
 * then sets mShaPwd, so both fill the same fields. Some fields are public and written directly,
 * others are private behind accessors; getPassword and getMD5Password return the same password
 * field.
 */
package com.ixvitro.basketball.data.entity;

import com.ixvitro.basketball.data.dto.user.UserDTO;

import java.util.List;

/**
 * 登录账号
 */
public class Account {
	/**
	 * Static, so this one flag is shared by every Account in the process rather than held per
	 * instance; it starts false.
	 */
	public static boolean hasLogined = false;

	public long id;
	public String loginName;
	public String password;// MD5 后的密码
	public String mShaPwd;
	public List<String> avatarUrls;
	public long lastServerLoginTime;
	public long lastLoginTime;
	private String nickName;
	private String storeName;
	private String alias;
	private String token;
	private short mSystemType;
	private String mobilePrefix;

	public Account() {
	}

	/**
	 * Copies only id, loginName, alias and token; nickName, storeName, password, avatarUrls,
	 * mShaPwd and mobilePrefix stay null, and the times and mSystemType stay 0. A null dto throws
	 * NullPointerException at the first getter call.
	 */
	public Account(UserDTO dto) {
		this.id = dto.getId();
		this.loginName = dto.getLoginName();
		this.alias = dto.getAlias();
		this.token = dto.getToken();
	}

	public Account(long id, String loginName, String nickName, String password, String mShaPwd, String storeName,
			String alias, String token, List<String> avatarUrls, short mSystemType, long lastServerLoginTime,
			long lastLoginTime) {
		// Delegating first assigns all shared fields in one place; mShaPwd is set afterwards
		// because the shorter constructor has no parameter for it.
		this(id, loginName, nickName, password, storeName, alias, token, avatarUrls, mSystemType,
				lastServerLoginTime, lastLoginTime);
		this.mShaPwd = mShaPwd;
	}

	public Account(long id, String loginName, String nickName, String password, String storeName, String alias,
			String token, List<String> avatarUrls, short mSystemType, long lastServerLoginTime, long lastLoginTime) {
		this.id = id;
		this.loginName = loginName;
		this.nickName = nickName;
		this.password = password;
		this.storeName = storeName;
		this.alias = alias;
		this.token = token;
		// Stores the caller's list reference, so later changes to that list show through
		// getAvatarUrls.
		this.avatarUrls = avatarUrls;
		this.mSystemType = mSystemType;
		this.lastServerLoginTime = lastServerLoginTime;
		this.lastLoginTime = lastLoginTime;
	}

	public long getId() {
		return id;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/** password 已是 MD5 形式 */
	public String getMD5Password() {
		return password;
	}

	public String getNickName() {
		return nickName;
	}

	public String getStoreName() {
		return storeName;
	}

	public String getAlias() {
		return alias;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public List<String> getAvatarUrls() {
		return avatarUrls;
	}

	public void setAvatarUrls(List<String> avatarUrls) {
		this.avatarUrls = avatarUrls;
	}

	public short getmSystemType() {
		return mSystemType;
	}

	public void setmSystemType(short mSystemType) {
		this.mSystemType = mSystemType;
	}

	public void setMobilePrefix(String mobilePrefix) {
		this.mobilePrefix = mobilePrefix;
	}
}
