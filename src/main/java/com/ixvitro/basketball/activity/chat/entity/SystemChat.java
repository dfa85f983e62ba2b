/*
 * Chat message with no extra fields. toString shows only its content.
 */
package com.ixvitro.basketball.activity.chat.entity;

import com.ixvitro.comm.thread.data.ChatMessage;

public class SystemChat extends ChatMessage{
	
	private static final long serialVersionUID = 6238142618045619656L;

	public String toString() {
		return "syschat{content:" + content + "}";
	}
}
