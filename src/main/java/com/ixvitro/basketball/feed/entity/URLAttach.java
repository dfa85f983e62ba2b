/*
 * Plain holder linking a URL to a message id with a type code. TYPE_FEED_ADVERTISE is the only
 * type defined here, and the three-argument constructor leaves id at 0.
 */
package com.ixvitro.basketball.feed.entity;

public class URLAttach {
	public long id;
	public long msgId;
	public short type;
	public String url;
	
	public static final short TYPE_FEED_ADVERTISE = 1;
	
	public URLAttach() {
	}

	public URLAttach(long msgId,short type,String url) {
		this.msgId = msgId;
		this.type = type;
		this.url = url;
	}

	@Override
	public String toString() {
		return "URLAttach [msgId=" + msgId + ", type=" + type + ", url=" + url
				+ "]";
	}
}
