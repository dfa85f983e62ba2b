/*
 * Pairs a FriendUserInfoDTO with per-entry state: a status flag and state string, an update time,
 * sort letters, tab and sign strings, and show and gray check flags. Boolean properties use
 * get-prefixed getters, which JavaBeans introspection accepts as well as is-prefixed ones.
 */
package com.ixvitro.basketball.data.dto.user;

public class Results {

	/**
	 * The three boolean flags start false, so a new instance is unchecked and not gray until a
	 * setter changes them.
	 */
	private boolean status = false;

	private String state;

	private FriendUserInfoDTO userInfoDTO;

	/**
	 * Primitive long, so it reads 0 when never set.
	 */
	private long updateTime;

	private String sortLetters;

	private boolean ishowcheck = false;

	private String tabsStr;

	private String signStr;

	private boolean grayCheck = false; // 是否是变灰状态

	public boolean getGrayCheck() {
		return grayCheck;
	}

	public void setGrayCheck(boolean grayCheck) {
		this.grayCheck = grayCheck;
	}

	public String getSignStr() {
		return signStr;
	}

	public void setSignStr(String signStr) {
		this.signStr = signStr;
	}

	public String getTabsStr() {
		return tabsStr;
	}

	public void setTabsStr(String tabsStr) {
		this.tabsStr = tabsStr;
	}

	public boolean getIshowcheck() {
		return ishowcheck;
	}

	public void setIshowcheck(boolean ishowcheck) {
		this.ishowcheck = ishowcheck;
	}

	public boolean getStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public FriendUserInfoDTO getUserInfoDTO() {
		return userInfoDTO;
	}

	public void setUserInfoDTO(FriendUserInfoDTO userInfoDTO) {
		this.userInfoDTO = userInfoDTO;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

}
