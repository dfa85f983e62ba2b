/*
 * Base for parsed replies: convertByDp reads the common header (length, command, sequence number,
 * session id, in that order) and then hands the same parser to the subclass's setSubData for the
 * body.
 */
package com.ixvitro.comm.thread.data;

import com.ixvitro.comm.thread.data.tool.DataParser;

public abstract class AbsRecvMessage implements IConvertRecvMsg {
	public int mLen;
	public short mCmd;
	public long mSeqNum;
	public long mSessionID;
	
	@Override
	public void convertByDp(DataParser dp) throws ConvertDataException {
		fromBytes(dp);
		setSubData(dp);
	}
	public int getmLen() {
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
	
	private void fromBytes(DataParser dp) throws ConvertDataException {
        this.mLen = dp.parseShortLH();
        this.mCmd = dp.parseShort();
        this.mSeqNum = dp.parseLong();
        this.mSessionID = dp.parseLong();
    }
	 
	protected abstract void setSubData(DataParser dp) throws ConvertDataException;
}
