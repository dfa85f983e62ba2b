/*
 * Single callback signalling that a check message should be added.
 */
package com.ixvitro.basketball.activity.chat.update;

public interface ICheckNotice {
	public void addCheckMsg();
}
