/*
 * A compact row view of one invitation: id, play time, court name, format, invite count, joined
 * count and update time. It is a plain mutable bean with no logic.
 */
package com.ixvitro.basketball.data.dto.engagement;

public class BBInvitationSummaryDTO {
	private long id;
	private long playTime;// 比赛时间
	private String courtName;// 球场名
	private String format;// 比赛形式
	private int inviteCount;// 邀请数量
	/**
	 * This holds only a count, unlike BBInvitationDTO, which keeps the joined ids as a list.
	 * Nothing here keeps the count at or below inviteCount.
	 */
	private int joinedCount;
	/**
	 * This is stored as a raw long with no conversion. It defaults to 0 when unset.
	 */
	private long updateTime;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getPlayTime() {
		return playTime;
	}

	public void setPlayTime(long playTime) {
		this.playTime = playTime;
	}

	public String getCourtName() {
		return courtName;
	}

	public void setCourtName(String courtName) {
		this.courtName = courtName;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public int getInviteCount() {
		return inviteCount;
	}

	public void setInviteCount(int inviteCount) {
		this.inviteCount = inviteCount;
	}

	public int getJoinedCount() {
		return joinedCount;
	}

	public void setJoinedCount(int joinedCount) {
		this.joinedCount = joinedCount;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}
}
