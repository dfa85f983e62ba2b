/*
 * Uses the given user name as it is, and the part after the email's at sign as the domain.
 */
package com.ixvitro.comm.thread.qroute;

public class WebMailServiceMode extends ServiceMode {

	private String userName;
	public WebMailServiceMode() {
		serviceMode = MODE_WEB_MAIL;
	}

	@Override
	public String getSingalName(String userNameWithoutDomain) {
		// Remembered for getOtherServerLoginName, which returns null until this has been called.
		userName = userNameWithoutDomain;
		return userNameWithoutDomain;
	}

	@Override
	public String getOtherServerLoginName() {
		return userName;
	}

	@Override
	public String getDomainName(String emailAccount) {
		
		// With no at sign, indexOf gives -1, so the whole account is returned.
		int indexAt = emailAccount.indexOf("@");
		
		return emailAccount.substring(indexAt+1);
	}

	@Override
	public boolean IS_MODE_AUTO_REGISTER() {
		return false;
	}
	
}
