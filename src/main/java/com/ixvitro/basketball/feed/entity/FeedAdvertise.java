/*
 * Plain data holder for one advertisement entry: its id, type, priority, update time, host name,
 * head picture URL, link URL and summary, with toString listing every field.
 */
package com.ixvitro.basketball.feed.entity;

public class FeedAdvertise {
	
	public static final short TYPE_FEED = 0;
	
	public long sid;
	public short type;
	public short priority;
	public long updateTime;
	public String hostName;
	public String headPicUrl;
	public String url;
	public String summary;
	
	@Override
	public String toString() {
		return "FeedAdvertise [sid=" + sid + ", type=" + type + ", priority="
				+ priority + ", updateTime=" + updateTime + ", hostName="
				+ hostName + ", headPicUrl=" + headPicUrl + ", url=" + url
				+ ", summary=" + summary + "]";
	}
	
	
}
