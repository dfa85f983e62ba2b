/*
 * Carries two independent success flags, both false until set; bean tools derive properties
 * loginSuceess and resetSuccess from the is-prefixed getters.
 */
package com.ixvitro.basketball.data.dto;

public class MessageDTO {

	private boolean isLoginSuceess;

	private boolean isResetSuccess;

	public boolean isLoginSuceess() {
		return isLoginSuceess;
	}

	public void setLoginSuceess(boolean loginSuceess) {
		isLoginSuceess = loginSuceess;
	}

	public boolean isResetSuccess() {
		return isResetSuccess;
	}

	public void setResetSuccess(boolean resetSuccess) {
		isResetSuccess = resetSuccess;
	}
}
