/*
 * One match listed in a live room: room and match ids, anchor, court and location, team names,
 * logos and scores, date, time and status.
 */
package com.ixvitro.basketball.data.dto;

public class LiveMatchsDTO {

	public long id;
	public String anchorAvatar;
	public long roomId;
	public int isCur; // 1（是） 2（否）
	public int anchorId;
	public String anchorName;
	public String city;
	public String township;
	public double longitude;
	public double latitude;
	public String courtAddress;
	public long matchId;
	public int courtId;
	/**
	 * Scores arrive as strings, so any arithmetic on them needs parsing first.
	 */
	public String guestScore;
	public String hostName;
	public String hostUrl;
	public String guestName;
	public String guestUrl;
	public String hostScore;
	public String matchDate;
	public String matchDtime;
	public String courtName;
	public int status;
}
