/*
 * Contract for a one-line text dump, implemented by SinglePicMessage.
 */
package com.ixvitro.basketball.activity.chat.entity;

public interface ITestOutput {
	public String getTestString();
}
