/*
 * Puts a transaction id, the creation time in whole seconds, ahead of the fields a subclass writes
 * in setTransSubByte.
 */
package com.ixvitro.comm.thread.data;

import com.ixvitro.comm.thread.data.tool.SendMessageBuilder;

import java.io.IOException;

/**
 * 带TransId的Message
 */
public abstract class TransMessage extends Message {
	public long transId = System.currentTimeMillis() / 1000;

	@Override
	protected void setSubByte(SendMessageBuilder sb) throws IOException {
		// Written first as a 4-byte aligned node, so the id always comes before the subclass data.
		sb.addNode(transId);
		setTransSubByte(sb);
	}

	protected abstract void setTransSubByte(SendMessageBuilder sb)
			throws IOException;
}
