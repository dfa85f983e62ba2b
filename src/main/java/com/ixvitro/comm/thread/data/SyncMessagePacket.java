/*
 * Builds the message-fetch request body: a 4-byte count, then each id as two 4-byte words with the
 * low word first.
 */
package com.ixvitro.comm.thread.data;

import com.ixvitro.comm.thread.constant.CommandConstant;
import com.ixvitro.comm.thread.data.tool.SendByteBulider;

import java.io.IOException;
import java.util.List;

public class SyncMessagePacket extends SendPacket {

	public List<Long> sidList;

	public SyncMessagePacket(List<Long> sidList) {
		mCmd = CommandConstant.CMDG_MESSAGE_GET;
		this.sidList = sidList;
	}

	@Override
	public byte[] getBytes() throws IOException {
		SendByteBulider sb = new SendByteBulider();
		int size = sidList.size();
		sb.addNode(size);
		for (long sid : sidList) {
			// addNode3 keeps only the low 32 bits of its argument, so for sid 0x0000000500000007
			// it writes 7 and then 5.
			long high = sid >> 32;
			long low = sid & 0xffffffff;
			sb.addNode3(low);
			sb.addNode3(high);
		}

		return sb.getBytes();
	}

	@Override
	public String toString() {
		return "SyncMessagePacket [sidList=" + sidList + ", mCmd=" + mCmd
				+ ", mCallback=" + mCallback + "]";
	}
}
