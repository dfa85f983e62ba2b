/*
 * Decodes a contact configuration reply by overriding setSubData, so convertDataByDp reads the
 * header and then transid, state and update_time in that order.
 */
package com.ixvitro.comm.thread.data;

import com.ixvitro.comm.thread.data.tool.DataParser;

public class SMessageContactConfResult extends SMessage {
	public long transid;
	public long state;
	public long update_time;

	@Override
	protected void setSubData(DataParser dp) {
		transid = dp.parseLong();
		state = dp.parseLong();
		update_time = dp.parseLong();
	}

	@Override
	public String toString() {
		return "SMessageContactConfResult [transid=" + transid + ", state="
				+ state + ", update_time=" + update_time + "]";
	}
}
