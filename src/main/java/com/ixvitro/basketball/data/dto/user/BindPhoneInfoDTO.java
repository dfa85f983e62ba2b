/*
 * Carries the values a phone-binding request needs (iOS token, IMEI, phone number with its prefix,
 * SMS code, password and a nested BindInfoDTO) as a plain serializable bean, with one getter and
 * setter per field and no checks on the values.
 */
package com.ixvitro.basketball.data.dto.user;

import java.io.Serializable;

public class BindPhoneInfoDTO implements Serializable{

	
	/**
	 * Fixed serial version: changing it makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = -4273814347062110222L;
	
	private String iostoken;
	private String phoneNum;
	private String smsauthcode;
	private String imei;
	/**
	 * Default Java serialization of this bean throws NotSerializableException if this nested
	 * object is set and its class is not Serializable.
	 */
	private BindInfoDTO bindInfoDTO;
	private String password;
	private String mobilePrefix;
	
	public String getIostoken() {
		return iostoken;
	}
	public void setIostoken(String iostoken) {
		this.iostoken = iostoken;
	}
	public String getPhoneNum() {
		return phoneNum;
	}
	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}
	public String getSmsauthcode() {
		return smsauthcode;
	}
	public void setSmsauthcode(String smsauthcode) {
		this.smsauthcode = smsauthcode;
	}
	public String getImei() {
		return imei;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public BindInfoDTO getBindInfoDTO() {
		return bindInfoDTO;
	}
	public void setBindInfoDTO(BindInfoDTO bindInfoDTO) {
		this.bindInfoDTO = bindInfoDTO;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getMobilePrefix() {
		return mobilePrefix;
	}
	public void setMobilePrefix(String mobilePrefix) {
		this.mobilePrefix = mobilePrefix;
	}
	
	

}
