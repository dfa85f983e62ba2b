/*
 * Describes one team in a nearby listing with its distance, average height, win rate, honor,
 * member count, avatar and captain, while isCheck marks selection and starts false. Objects come
 * from the eight-argument constructor or from the empty one plus setters, and no value is computed
 * here.
 */
package com.ixvitro.basketball.data.dto;

//附近队伍
public  class NearbyTeamsDTO{
	
	public NearbyTeamsDTO() {
	}

	private boolean isCheck=false;
	private long id;
	private String name;
	private double distance;
	private double averageHeight;
	/**
	 * winrate is an int, so a fractional rate must be rounded or scaled by the caller before it is
	 * stored.
	 */
	private int winrate;
	private String honor;
	private long memberSize;
	private String avatarUrl;
	/**
	 * distance is the seventh argument, after memberSize, and both it and averageHeight are
	 * double, so swapping them at a call site still compiles. captainId and captainName are not
	 * set here and stay 0 and null.
	 */
	public NearbyTeamsDTO(long id,String name,double averageHeight,int winrate,String honor,long memberSize,double distance, String avatarUrl) {
		super();
		this.id = id;
		this.name = name;
		this.distance = distance;
		this.averageHeight=averageHeight;
		this.winrate=winrate;
		this.honor=honor;
		this.memberSize=memberSize;
		this.avatarUrl = avatarUrl;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public double getDistance() {
		return distance;
	} 
	public void setDistance(double distance) {
		this.distance = distance;
	}

			
	
	public double getAverageHeight() {
		return averageHeight;
	}
	public void setAverageHeight(double averageHeight) {
		this.averageHeight = averageHeight;
	}
	public int getWinrate() {
		return winrate;
	}
	public void setWinrate(int winrate) {
		this.winrate = winrate;
	}
	public String getHonor() {
		return honor;
	}
	public void setHonor(String honor) {
		this.honor = honor;
	}
	public long getMemberSize() {
		return memberSize;
	}
	public void setMemberSize(long memberSize) {
		this.memberSize = memberSize;
	}
	public String getAvatarUrl() {
		return avatarUrl;
	}
	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}
	public boolean getIsCheck() {
		return isCheck;
	}
	public void setIsCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}


	private long captainId;
	private String captainName;

	public long getCaptainId() {
		return captainId;
	}

	public void setCaptainId(long captainId) {
		this.captainId = captainId;
	}

	public String getCaptainName() {
		return captainName;
	}

	public void setCaptainName(String captainName) {
		this.captainName = captainName;
	}
}
