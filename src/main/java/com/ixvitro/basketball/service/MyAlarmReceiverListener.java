/*
 * Callback the alarm receivers call on each alarm broadcast; both pass state 1.
 */
package com.ixvitro.basketball.service;

public interface MyAlarmReceiverListener {
	void timeout(int state);

}
