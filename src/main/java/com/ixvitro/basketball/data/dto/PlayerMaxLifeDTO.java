/*
 * Holds one user's identity fields plus six int maxima, for score, threepoint, assists, rebound,
 * nutcap and steal, each followed by a matching Rank field. Values are only stored and returned,
 * and no maximum is compared or ranked here.
 */
package com.ixvitro.basketball.data.dto;

/**
 * 单场最高生涯
 * 
 *
 */
public class PlayerMaxLifeDTO {
	
		/**
		 * These declarations and accessors are indented one level deeper than usual but are
		 * ordinary members of this class, not a nested type.
		 */
		private long userId;
		private String alias;
		private String avatarUrl;
		private String sign;
		/**
		 * A maximum and its rank are set separately, so setting maxScore to 30 leaves maxScoreRank
		 * at its earlier value, or at 0 if it was never set.
		 */
		private int maxScore;
		private int maxScoreRank;
		private int maxThreepoint;
		private int maxThreepointRank;
		
		/**
		 * Unlike PlayerLifeDTO, there are no max fields for twopoint, shot, error, foul, total or
		 * firstCount.
		 */
		private int maxAssists;
		private int maxAssistsRank;
		private int maxRebound;
		private int maxReboundRank;
		
		private int maxNutcap;
		private int maxNutcapRank;
		private int maxSteal;
		private int maxStealRank;
		/**
		 * Accessors come in getter and setter pairs in field order, and each touches only its own
		 * field.
		 */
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
		public int getMaxScore() {
			return maxScore;
		}
		public void setMaxScore(int maxScore) {
			this.maxScore = maxScore;
		}
		public int getMaxScoreRank() {
			return maxScoreRank;
		}
		public void setMaxScoreRank(int maxScoreRank) {
			this.maxScoreRank = maxScoreRank;
		}
		public int getMaxThreepoint() {
			return maxThreepoint;
		}
		public void setMaxThreepoint(int maxThreepoint) {
			this.maxThreepoint = maxThreepoint;
		}
		public int getMaxThreepointRank() {
			return maxThreepointRank;
		}
		public void setMaxThreepointRank(int maxThreepointRank) {
			this.maxThreepointRank = maxThreepointRank;
		}
		public int getMaxAssists() {
			return maxAssists;
		}
		public void setMaxAssists(int maxAssists) {
			this.maxAssists = maxAssists;
		}
		public int getMaxAssistsRank() {
			return maxAssistsRank;
		}
		public void setMaxAssistsRank(int maxAssistsRank) {
			this.maxAssistsRank = maxAssistsRank;
		}
		public int getMaxRebound() {
			return maxRebound;
		}
		public void setMaxRebound(int maxRebound) {
			this.maxRebound = maxRebound;
		}
		public int getMaxReboundRank() {
			return maxReboundRank;
		}
		public void setMaxReboundRank(int maxReboundRank) {
			this.maxReboundRank = maxReboundRank;
		}
		public int getMaxNutcap() {
			return maxNutcap;
		}
		public void setMaxNutcap(int maxNutcap) {
			this.maxNutcap = maxNutcap;
		}
		public int getMaxNutcapRank() {
			return maxNutcapRank;
		}
		public void setMaxNutcapRank(int maxNutcapRank) {
			this.maxNutcapRank = maxNutcapRank;
		}
		public int getMaxSteal() {
			return maxSteal;
		}
		public void setMaxSteal(int maxSteal) {
			this.maxSteal = maxSteal;
		}
		public int getMaxStealRank() {
			return maxStealRank;
		}
		public void setMaxStealRank(int maxStealRank) {
			this.maxStealRank = maxStealRank;
		}
		
		
	
}
