/*
 * Single callback signalling that new mail has arrived.
 */
package com.ixvitro.basketball.activity.chat.update;

public interface INewMailNotice {
	public void updateNewMail();
}
