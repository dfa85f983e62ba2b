/*
 * Decodes a sync notification without a shared base class. convertByDp first reads the header
 * (length, version, command, sequence number, session id) and then the body (a short type, a
 * skipped short and a long update_time). Both steps consume the same DataParser in sequence, so
 * the header must be read before the body.
 */
package com.ixvitro.comm.thread.data;

import com.ixvitro.comm.thread.data.tool.DataParser;

/*
*消息类型头
*/	
public class SMessageSyncNotify {
	public long mLen;
	public short mversion;
	public short mCmd;
	public long mSeqNum;
	public long mSessionID;
	
	public short  type;                         //同步类型
	public long update_time;             //版本号
	public long getmLen() {
		return mLen;
	}	
	public short getmCmd() {
		return mCmd;
	}
	public long getmSeqNum() {
		return mSeqNum;
	}
	public long getmSessionID() {
		return mSessionID;
	}
	protected void setSubData(DataParser dp) throws ConvertDataException {
		type=dp.parseShort();
		// The value is discarded; the read only moves the parser past it.
		dp.parseShort();
		update_time=dp.parseLong();
	}	
	@Override
	public String toString() {
		return super.toString();
	}		
	public void convertByDp(DataParser dp) throws ConvertDataException {		
		fromBytes(dp);
		setSubData(dp);			
	}	
	private void fromBytes(DataParser dp) throws ConvertDataException{		
		mLen=dp.parseLong();	
		mversion=dp.parseShort();
		mCmd=dp.parseShort();
		mSeqNum=dp.parseLong();	
		mSessionID=dp.parseLong();		
	}
}
