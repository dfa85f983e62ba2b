/*
 * Carries one team's summary as plain fields with getter and setter pairs and no logic. A field
 * that is never set keeps its Java default: 0, 0.0, null or false.
 */
package com.ixvitro.basketball.data.dto.match.event;

public class TeamSummaryDTO {
	
	//球队ID
	private long id;
	//球队名称
	private String name;
	//平均身高
	private double averageHeight;
	//胜率
	private int winrate;
	//成就
	private String honor;
	//球队人数
	private long memberSize;
	//球队头像
	private String avatarUrl;
	//是否加盟
	private boolean isJoin;
	//是否申请加盟
	private boolean isAlliance;
	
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
	
	/**
	 * Named getIsJoin rather than isJoin, so bean-style tools see a property called "isJoin".
	 */
	public boolean getIsJoin() {
		return isJoin;
	}
	
	public void setIsJoin(boolean isJoin) {
		this.isJoin = isJoin;
	}
	
	/**
	 * Same naming as getIsJoin, giving a property called "isAlliance".
	 */
	public boolean getIsAlliance() {
		return isAlliance;
	}
	
	public void setIsAlliance(boolean isAlliance) {
		this.isAlliance = isAlliance;
	}
	
}
