/*
 * One live room with its titles, event, anchor, location, banner, order number, status and the
 * list of LiveMatchsDTO matches it contains.
 */
package com.ixvitro.basketball.data.dto;

import java.util.List;

public class LiveRoomDTO {

	public long id;
	public String mainTitle;
	public String subTitle;
	public long eventId;
	public String eventName;
	public long anchorId;
	public String anchorAvatar;
	public String anchorName;
	public String province;
	public String city;
	public String bannerUrl;
	public int liveType; // 0-非直播房间 1-直播房间
	public String orderNo;
	public List<LiveMatchsDTO> matchs;
	public int status; // 1开启 0关闭

}
