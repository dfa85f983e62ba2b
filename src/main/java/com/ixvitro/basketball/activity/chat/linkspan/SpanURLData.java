/*
 * Holds one URL found in text, with its start and end positions, for checking whether an index
 * falls in it.
 */
package com.ixvitro.basketball.activity.chat.linkspan;

public class SpanURLData {
	public int startPos;
	public int endPos;
	public String urlStr;

	public SpanURLData(int start, int end, String url) {
		startPos = start;
		endPos = end;
		urlStr = url;
	}

	/**
	 * Both ends are inclusive. With startPos 5 and endPos 10, indexes 5 through 10 return true and
	 * 11 returns false.
	 */
	public boolean insideUrlPos(int startindex) {
		return (startindex >= startPos && startindex <= endPos);
	}

	@Override
	public String toString() {
		return "SpanURLData [startPos=" + startPos + ", endPos=" + endPos
				+ ", urlStr=" + urlStr + "]";
	}

}
