/*
 * A mutable request holder for creating an invitation: play time, court id, format, invite count,
 * referee and phone flags, the creating team id and a set of invited ids.
 */
package com.ixvitro.basketball.data.dto.engagement;

import java.util.Set;

public class BBInvitationReqDTO { // 发起约球

	private long playTime;// 比赛日期
	private long courtId;// 球场信息
	/**
	 * This starts as an empty string rather than null. The six-argument constructor replaces it
	 * with whatever is passed in, which may be null.
	 */
	private String format = ""; // 比赛形式
	private int inviteCount;// 邀请数量
	private boolean hasReferee;// 是否需要裁判
	private boolean isShowTel;// 是否允许别人打电话
	private long createTeamId;
	/**
	 * Because this is a Set, duplicate invited ids collapse into one entry. It is null until set.
	 */
	private Set<Long> inviteIds;

	/**
	 * Every field keeps its default here: numbers are 0, flags are false, inviteIds is null and
	 * format is the empty string.
	 */
	public BBInvitationReqDTO() {

	}

	/**
	 * This constructor leaves createTeamId at 0 and inviteIds null. Set them afterwards through
	 * their setters if the request needs them.
	 */
	public BBInvitationReqDTO(long playTime, long courtId, String format,
			int inviteCount, boolean hasReferee, boolean isShowTel) {
		this.playTime = playTime;
		this.courtId = courtId;
		this.format = format;
		this.inviteCount = inviteCount;
		this.hasReferee = hasReferee;
		this.isShowTel = isShowTel;
	}

	public long getPlayTime() {
		return playTime;
	}

	public void setPlayTime(long playTime) {
		this.playTime = playTime;
	}

	public long getCourtId() {
		return courtId;
	}

	public void setCourtId(long courtId) {
		this.courtId = courtId;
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

	public boolean getHasReferee() {
		return hasReferee;
	}

	public void setHasReferee(boolean hasReferee) {
		this.hasReferee = hasReferee;
	}

	public boolean getIsShowTel() {
		return isShowTel;
	}

	public void setIsShowTel(boolean isShowTel) {
		this.isShowTel = isShowTel;
	}

	public long getCreateTeamId() {
		return createTeamId;
	}

	public void setCreateTeamId(long createTeamId) {
		this.createTeamId = createTeamId;
	}

	public Set<Long> getInviteIds() {
		return inviteIds;
	}

	public void setInviteIds(Set<Long> inviteIds) {
		this.inviteIds = inviteIds;
	}
}
