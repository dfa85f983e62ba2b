/*
 * Holds one user's identity fields plus twelve int statistics, each paired with an int field of
 * the same name ending in Rank. Nothing is summed or ranked here: callers fill every value through
 * setters, and readers get back exactly what was stored. An unset statistic and an unset rank both
 * read as 0.
 */
package com.ixvitro.basketball.data.dto;

/**
 * 生涯
 * 
 *
 */
public class PlayerLifeDTO {

	/**
	 * Identity fields come first, and alias, avatarUrl and sign stay null until set.
	 */
	private long userId;
	private String alias;
	private String avatarUrl;
	private String sign;
	/**
	 * score and total are separate counters, and nothing here keeps total consistent with score or
	 * with the other statistics.
	 */
	private int score;
	private int total;

	/**
	 * Each rank is stored apart from its statistic, so updating score without scoreRank leaves the
	 * pair out of step, and the same holds for every Rank field below.
	 */
	private int scoreRank;
	private int totalRank;
	private int firstCount;
	private int firstCountRank;

	/**
	 * The shooting counts are kept apart, so threepoint 3 and twopoint 5 are not combined into
	 * shot here, and shot must be set on its own.
	 */
	private int threepoint;
	private int threepointRank;
	private int twopoint;
	private int twopointRank;
	private int shot;
	private int shotRank;

	private int rebound;
	private int reboundRank;
	private int assists;
	private int assistsRank;

	private int nutcap;
	private int nutcapRank;
	private int steal;
	private int stealRank;

	/**
	 * error and foul, like the other counts, are plain int values with no lower bound enforced, so
	 * a negative number passed to a setter is stored as is.
	 */
	private int error;
	private int errorRank;
	private int foul;
	private int foulRank;

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	/**
	 * Accessors run score, scoreRank, total, totalRank, which differs from the field order above,
	 * but each still reads and writes only its own field.
	 */
	public int getScoreRank() {
		return scoreRank;
	}

	public void setScoreRank(int scoreRank) {
		this.scoreRank = scoreRank;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getTotalRank() {
		return totalRank;
	}

	public void setTotalRank(int totalRank) {
		this.totalRank = totalRank;
	}

	public int getFirstCount() {
		return firstCount;
	}

	public void setFirstCount(int firstCount) {
		this.firstCount = firstCount;
	}

	public int getFirstCountRank() {
		return firstCountRank;
	}

	public void setFirstCountRank(int firstCountRank) {
		this.firstCountRank = firstCountRank;
	}

	public int getThreepoint() {
		return threepoint;
	}

	public void setThreepoint(int threepoint) {
		this.threepoint = threepoint;
	}

	public int getThreepointRank() {
		return threepointRank;
	}

	public void setThreepointRank(int threepointRank) {
		this.threepointRank = threepointRank;
	}

	public int getTwopoint() {
		return twopoint;
	}

	public void setTwopoint(int twopoint) {
		this.twopoint = twopoint;
	}

	public int getTwopointRank() {
		return twopointRank;
	}

	public void setTwopointRank(int twopointRank) {
		this.twopointRank = twopointRank;
	}

	public int getShot() {
		return shot;
	}

	public void setShot(int shot) {
		this.shot = shot;
	}

	public int getShotRank() {
		return shotRank;
	}

	public void setShotRank(int shotRank) {
		this.shotRank = shotRank;
	}

	public int getRebound() {
		return rebound;
	}

	public void setRebound(int rebound) {
		this.rebound = rebound;
	}

	public int getReboundRank() {
		return reboundRank;
	}

	public void setReboundRank(int reboundRank) {
		this.reboundRank = reboundRank;
	}

	public int getAssists() {
		return assists;
	}

	public void setAssists(int assists) {
		this.assists = assists;
	}

	public int getAssistsRank() {
		return assistsRank;
	}

	public void setAssistsRank(int assistsRank) {
		this.assistsRank = assistsRank;
	}

	public int getNutcap() {
		return nutcap;
	}

	public void setNutcap(int nutcap) {
		this.nutcap = nutcap;
	}

	public int getNutcapRank() {
		return nutcapRank;
	}

	public void setNutcapRank(int nutcapRank) {
		this.nutcapRank = nutcapRank;
	}

	public int getSteal() {
		return steal;
	}

	public void setSteal(int steal) {
		this.steal = steal;
	}

	public int getStealRank() {
		return stealRank;
	}

	public void setStealRank(int stealRank) {
		this.stealRank = stealRank;
	}

	public int getError() {
		return error;
	}

	public void setError(int error) {
		this.error = error;
	}

	public int getErrorRank() {
		return errorRank;
	}

	public void setErrorRank(int errorRank) {
		this.errorRank = errorRank;
	}

	public int getFoul() {
		return foul;
	}

	public void setFoul(int foul) {
		this.foul = foul;
	}

	public int getFoulRank() {
		return foulRank;
	}

	public void setFoulRank(int foulRank) {
		this.foulRank = foulRank;
	}

}
