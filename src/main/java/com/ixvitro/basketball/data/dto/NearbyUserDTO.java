/*
 * Describes one user in a nearby listing with alias, sign, distance, avatar, role flags and honor,
 * while isCheck marks selection and starts false. Values are stored as given, with no checks.
 */
package com.ixvitro.basketball.data.dto;

//附近用户
public class NearbyUserDTO{

	private boolean isCheck=false;

	private long id;
	private String alias;
	private String sign;
	private double distance;
	private String avatarUrl;
	/**
	 * The three role flags are independent booleans, so a user may carry any combination,
	 * including none or all three.
	 */
	private boolean isPlayer;
	private boolean isCoach;
	private boolean isReferee;
	private String honor;
	
	
	
	public NearbyUserDTO() {
	}
	
	/**
	 * distance arrives as a boxed Double and is unboxed on assignment, so passing null throws
	 * NullPointerException. honor and isCheck are not parameters and keep null and false.
	 */
	public NearbyUserDTO(long id,String alias, String sign, Double distance,String avatarUrl, boolean isPlayer, boolean isCoach,
			boolean isReferee) {
		super();
		this.id = id;
		this.alias = alias;
		this.sign = sign;
		this.distance = distance;
		this.avatarUrl = avatarUrl;
		this.isPlayer = isPlayer;
		this.isCoach = isCoach;
		this.isReferee = isReferee;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getAlias() {
		return alias;
	}
	public void setAlias(String alias) {
		this.alias = alias;
	}
	public String getSign() {
		return sign;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	public double getDistance() {
		return distance;
	}
	public void setDistance(double distance) {
		this.distance = distance;
	}
	public String getAvatarUrl() {
		return avatarUrl;
	}
	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}
	/**
	 * Getters use getIs names, so bean tools see properties isPlayer, isCoach and isReferee rather
	 * than player, coach and referee.
	 */
	public boolean getIsPlayer() {
		return isPlayer;
	}
	public void setIsPlayer(boolean isPlayer) {
		this.isPlayer = isPlayer;
	}
	public boolean getIsCoach() {
		return isCoach;
	}
	public void setIsCoach(boolean isCoach) {
		this.isCoach = isCoach;
	}
	public boolean getIsReferee() {
		return isReferee;
	}
	public void setIsReferee(boolean isReferee) {
		this.isReferee = isReferee;
	}
	public String getHonor() {
		return honor;
	}
	public void setHonor(String honor) {
		this.honor = honor;
	}

	public boolean getIsCheck() {
		return isCheck;
	}
	public void setIsCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
}
