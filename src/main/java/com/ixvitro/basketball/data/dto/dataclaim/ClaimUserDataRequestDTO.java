/*
 * A mutable request holder for four strings: user ids, an SMS auth code, a mobile prefix and a
 * contact phone. Each stays null until it is set.
 */
package com.ixvitro.basketball.data.dto.dataclaim;

public class ClaimUserDataRequestDTO { 
    /**
     * This is a single String despite the plural name. No splitting or checking of the ids happens
     * in this class.
     */
    private String userIds;  
    private String smsauthcode;  
    private String mobilePrefix;
    private String contactPhone; 
    
	public String getUserIds() {
		return userIds;
	}
	public void setUserIds(String userIds) {
		this.userIds = userIds;
	}
	public String getSmsauthcode() {
		return smsauthcode;
	}
	public void setSmsauthcode(String smsauthcode) {
		this.smsauthcode = smsauthcode;
	}
	public String getMobilePrefix() {
		return mobilePrefix;
	}
	public void setMobilePrefix(String mobilePrefix) {
		this.mobilePrefix = mobilePrefix;
	}
	public String getContactPhone() {
		return contactPhone;
	}
	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}
      
}
