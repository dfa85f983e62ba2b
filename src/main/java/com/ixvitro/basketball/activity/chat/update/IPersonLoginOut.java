/*
 * Callbacks for going online, going offline, and starting a refresh.
 */
package com.ixvitro.basketball.activity.chat.update;

public interface IPersonLoginOut {
	public void online();
	public void offline();
	public void startRefresh();
}
