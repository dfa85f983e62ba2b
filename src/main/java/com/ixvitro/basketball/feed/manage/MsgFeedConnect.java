/*
 * Pairs a feed id with the id of a feed message pointing to it.
 */
package com.ixvitro.basketball.feed.manage;

public class MsgFeedConnect {
	public long feedId;
	public long fmId;
	public MsgFeedConnect(long fid,long fmid){
		feedId = fid;
		fmId = fmid;
	}
}
