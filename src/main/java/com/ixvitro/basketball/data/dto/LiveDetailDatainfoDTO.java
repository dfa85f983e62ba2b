/*
 * Carries the full detail of a live broadcast: titles, event and anchor, location, schedule,
 * feature switches, ad settings, server and camera info, and several stream addresses. Most fields
 * are public and read directly; the rest are private behind getters and setters. Several int
 * fields act as numeric switches, and two fields start with non-default values.
 */
package com.ixvitro.basketball.data.dto;

public class LiveDetailDatainfoDTO {
	public long id;
	public String mainTitle; //标题
	public String subTitle; //副标题
	public String liveSrc; //视频链接
	public long eventId; //赛事id
	public String eventName; //主办方
	public long anchorId; //主播id
	public String anchorAvatar; //主播头像
	public String anchorName; //主播名称
	public String province;
	public String city;
	public String township;
	public double longitude;
	public double latitude;
	public String matchDate;
	public String matchTime;
	public int liveType; // 0 先后顺序非直播数据 1 先直播状态 2 先结束状态
	public String bannerUrl;
	public int status;
	public String sponsor;
	public String undertaker;
	public String coorganizer;
	public int initOnline;
	/**
	 * Held as int rather than boolean, so callers compare against the server's numeric codes.
	 */
	public int isChat;
	public int isReward;
	public int isGuess;
	public int isLiveChat; 
	public int isRoomAd;
	public int adPosition;
	public String adDetail;
	//服务器IP(可能多个用，分隔)
	public String hpServerIps;
	public String hostName;
	public String guestName;
	public String courtName;

	// 0-视频无特殊要求  1-必须是网络视频
	private int isDelay;
	/*----------------------start---------------------*/
	// 直播评论提示
	private String comments;
	// 是否屏蔽前贴片 1开启 0屏蔽  注意:如果前贴片没有，则为0.
	private int isCancelAd;
	// 比分板 0:无比分板 1:有比分板
	private int scorePanel;
	/*----------------------e n d---------------------*/
	// 房间直播机位信息(服务端编码)
	public String hpRoomInfo;
	// 直通车(是则后面视频推拉流地址几个不为空，否则直通车拉流地址为空)
	public String livetvHls;
	public String livetvRtmp;

	/*---------------------------------------------Start------------------------------------------------------*/
	// 是否右上角展示比分。1：是，0：否
	private int isShowScore = 1;
	/**
	 * Starts as an empty string rather than null, so it can be compared or concatenated without a
	 * null check until set.
	 */
	private String teamId = "";
	private String videoStr;
	// 视频自动播放
	private String rtmpHdPull;
	/**
	 * Each rtmp...Pull field is an independent address string; the class derives none of them from
	 * another or from livetvRtmp.
	 */
	private String rtmpHighPull;
	// 视频自动播放
	private String rtmpSdPull;
	private String rtmpFluentPull;
	private String rtmpOriginPull;
	
	public String getRtmpOriginPull() {
		return rtmpOriginPull;
	}

	public void setRtmpOriginPull(String rtmpOriginPull) {
		this.rtmpOriginPull = rtmpOriginPull;
	}

	public String getRtmpFluentPull() {
		return rtmpFluentPull;
	}

	public void setRtmpFluentPull(String rtmpFluentPull) {
		this.rtmpFluentPull = rtmpFluentPull;
	}

	public String getRtmpSdPull() {
		return rtmpSdPull;
	}

	public void setRtmpSdPull(String rtmpSdPull) {
		this.rtmpSdPull = rtmpSdPull;
	}

	public String getRtmpHighPull() {
		return rtmpHighPull;
	}

	public void setRtmpHighPull(String rtmpHighPull) {
		this.rtmpHighPull = rtmpHighPull;
	}

	public String getRtmpHdPull() {
		return rtmpHdPull;
	}

	public void setRtmpHdPull(String rtmpHdPull) {
		this.rtmpHdPull = rtmpHdPull;
	}

	public String getTeamId() {
		return teamId;
	}

	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}

	public String getVideoStr() {
		return videoStr;
	}

	public void setVideoStr(String videoStr) {
		this.videoStr = videoStr;
	}

	/**
	 * 0 unless set, which by the field note means no special video requirement.
	 */
	public int getIsDelay() {
		return isDelay;
	}

	public void setIsDelay(int isDelay) {
		this.isDelay = isDelay;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	/**
	 * 0 by default, the same value the field note gives for a room with no pre-roll.
	 */
	public int getIsCancelAd() {
		return isCancelAd;
	}

	public void setIsCancelAd(int isCancelAd) {
		this.isCancelAd = isCancelAd;
	}

	/**
	 * 0 by default, meaning no score panel until the server sends 1.
	 */
	public int getScorePanel() {
		return scorePanel;
	}

	public void setScorePanel(int scorePanel) {
		this.scorePanel = scorePanel;
	}

	/**
	 * Returns 1 when never set, since the field starts at 1, so the score shows by default.
	 */
	public int getIsShowScore() {
		return isShowScore;
	}

	public void setIsShowScore(int isShowScore) {
		this.isShowScore = isShowScore;
	}
	/*----------------------------------------e n d------------------------------------------------------*/
}
