/*
 * Decodes the login reply: the inherited header first, then the ack value and an 11-character
 * security code. Nothing is added when sending, since setSubByte is empty.
 */
package com.ixvitro.comm.thread.data;

import com.ixvitro.comm.thread.data.tool.DataParser;
import com.ixvitro.comm.thread.data.tool.SendMessageBuilder;

import java.io.IOException;

public class SMessageAppLoginResult extends Message {
	public long mAck;
	public String mSecurityCode;// 加密code
	
	@Override
	public void convertFromByte(DataParser dp) {
		super.convertFromByte(dp);
		mAck = dp.parseLong();		
		// trim strips leading and trailing characters up to U+0020, which covers NUL padding in
		// the fixed-width field.
		mSecurityCode = dp.parseString(11).trim();
	}
	
	public void setSubData(DataParser dp) {
	}

	@Override
	public String toString() {
		return "SMessageAppLoginResult [mAck=" + mAck + ", mSecurityCode="
				+ mSecurityCode + ", mLen=" + mlen + ", mCmd=" + mCmd
				+ ", mSeqNum=" + mSeqNum + ", mSessionID=" + mSessionID + "]";
	}

	@Override
	protected void setSubByte(SendMessageBuilder sb) throws IOException {
	}




	
}
