/*
 * Decodes a reply body into five public longs that setSubData reads in a fixed order with
 * DataParser.parseLong: transid, contactid, fileid, filesize and update_time. Each read moves the
 * parser forward, so reordering these assignments would shift every later value.
 */
package com.ixvitro.comm.thread.data;

import com.ixvitro.comm.thread.data.tool.DataParser;

/**
 * 同步得到好友背景信息
 *
 */
public class SMessageGetDongtaiBackgroundResult extends AbsRecvMessage{
	public long transid;
	public long contactid;
	public long fileid;
	public long filesize;
	public long update_time;
	
	@Override
	protected void setSubData(DataParser dp) throws ConvertDataException {
		transid = dp.parseLong();
		contactid=dp.parseLong();
		fileid = dp.parseLong();
		filesize = dp.parseLong();
		update_time = dp.parseLong();
	}

	@Override
	public String toString() {
		return "SMessageGetDongtaiBackgroundResult [transid=" + transid
				+ ", contactid=" + contactid + ", fileid=" + fileid
				+ ", filesize=" + filesize + ", update_time=" + update_time
				+ "]";
	}
}
