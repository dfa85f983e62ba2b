/*
 * A SendPacket whose transId is its creation time in epoch seconds.
 */
package com.ixvitro.comm.thread.data;

/**
 * 带TransId的SendPacket
 */
public abstract class TransSendPacket extends SendPacket {
	public long transId = System.currentTimeMillis() / 1000;
}
