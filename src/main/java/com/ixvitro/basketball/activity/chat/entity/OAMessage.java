/*
 * Chat message that carries mail-style metadata from an OA system. toString adds the inherited
 * content field after the sender, mail and subject details.
 */
package com.ixvitro.basketball.activity.chat.entity;

import com.ixvitro.comm.thread.data.ChatMessage;

public class OAMessage extends ChatMessage {
	private static final long serialVersionUID = 2417335742360330171L;
	public String oaSystemName;
	public String senderMail;
	public String senderName;
	public String subject;
	
	public String toString() {
		return "oamessage{ oaSystemName:" + oaSystemName
				+ " senderMail:" + senderMail
				+ " snederName " + senderName
				+ " subject:" + subject
				+ " content:" + content + "}";
	}
	
}
