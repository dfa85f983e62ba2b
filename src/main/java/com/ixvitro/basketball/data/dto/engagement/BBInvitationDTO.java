/*
 * The full view of one invitation: play time, court name and address with coordinates, format,
 * invite count, referee and phone-display flags, the creating user and team, and lists of joined,
 * invited-team and captain ids, plus the isover, isMy and isjoined flags. It is a plain mutable
 * bean with no logic. The list getters return the stored list itself, so a change made through a
 * returned list changes this object.
 */
package com.ixvitro.basketball.data.dto.engagement;

import java.util.List;

public class BBInvitationDTO {

	private long id;
	private long playTime;
	private String courtName;
	/**
	 * Longitude and latitude default to 0.0 when never set. That is a real point on the map, not a
	 * marker for a missing value.
	 */
	private double longitude;
	private double latitude;
	private String format;
	private int inviteCount;
	private boolean hasReferee;
	/**
	 * Nothing in this class links telephone to this flag. Both values are kept exactly as set, so
	 * any hiding of the number when the flag is false has to happen outside this bean.
	 */
	private boolean isShowTel;
	private String telephone;
	private long createUserId;
	private long createTeamId;
	/**
	 * This list is null until set, and no empty list is created here, so readers must handle null.
	 * The same holds for inviteTeamIds and captainIds.
	 */
	private List<Long> joinedIds;
	/**
	 * These three flags default to false, so an unset value reads as not over, not mine and not
	 * joined.
	 */
	private boolean isover;
	private boolean isMy;
	private boolean isjoined;
	private String courtAddress;
	private List<Long> inviteTeamIds;
	private List<Long> captainIds;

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

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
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

	/**
	 * Boolean getters use a get prefix rather than is. Bean introspection therefore sees
	 * properties named hasReferee, isShowTel, isover, isMy and isjoined.
	 */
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

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public long getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(long createUserId) {
		this.createUserId = createUserId;
	}

	public long getCreateTeamId() {
		return createTeamId;
	}

	public void setCreateTeamId(long createTeamId) {
		this.createTeamId = createTeamId;
	}

	public List<Long> getJoinedIds() {
		return joinedIds;
	}

	public void setJoinedIds(List<Long> joinedIds) {
		this.joinedIds = joinedIds;
	}

	public boolean getIsover() {
		return isover;
	}

	public void setIsover(boolean isover) {
		this.isover = isover;
	}

	public boolean getIsMy() {
		return isMy;
	}

	public void setIsMy(boolean isMy) {
		this.isMy = isMy;
	}

	public boolean getIsjoined() {
		return isjoined;
	}

	public void setIsjoined(boolean isjoined) {
		this.isjoined = isjoined;
	}

	public String getCourtAddress() {
		return courtAddress;
	}

	public void setCourtAddress(String courtAddress) {
		this.courtAddress = courtAddress;
	}

	public List<Long> getInviteTeamIds() {
		return inviteTeamIds;
	}

	public void setInviteTeamIds(List<Long> inviteTeamIds) {
		this.inviteTeamIds = inviteTeamIds;
	}

	public List<Long> getCaptainIds() {
		return captainIds;
	}

	public void setCaptainIds(List<Long> captainIds) {
		this.captainIds = captainIds;
	}
}
