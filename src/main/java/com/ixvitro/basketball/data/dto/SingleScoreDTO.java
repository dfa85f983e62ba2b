/*
 * Carries one user's identity fields (id, avatar URL, sign, alias) and twelve statistics stored as
 * doubles, each with a matching int rank field. Every value and every rank has its own getter and
 * setter, so a statistic and its rank are written separately and nothing here keeps them
 * consistent. There is no logic beyond storing, and unset fields read as 0, 0.0 or null.
 */
package com.ixvitro.basketball.data.dto;

public class SingleScoreDTO {

  /**
   * A primitive long, so an unset id reads as 0 rather than null.
   */
  private long userId;
  private String avatarUrl;
  /**
   * sign and alias are free-form strings with no length or format check, and both start as null.
   */
  private String sign;
  private String alias;
  /**
   * Statistics are doubles, so fractional values are kept as set, with no rounding here.
   */
  private double score;
  private double twopoint;
  private double threepoint;
  private double shot;
  private double rebound;
  private double assists;
  private double nutcap;
  private double steal;
  /**
   * error and foul are stored like every other statistic, and nothing here reverses their order or
   * treats a lower value as better.
   */
  private double error;
  private double foul;
  private double effect;
  /**
   * shootrate is stored as given, with no scaling to or from a percentage here.
   */
  private double shootrate;

  /**
   * Each rank pairs with the statistic of the same name minus the Rank suffix. As an int it reads
   * 0 when unset, which can't be told apart from an explicit 0.
   */
  private int scoreRank;
  private int twopointRank;
  private int threepointRank;
  private int shotRank;
  private int reboundRank;
  private int assistsRank;
  private int nutcapRank;
  private int stealRank;
  private int errorRank;
  private int foulRank;
  private int effectRank;
  private int shootrateRank;

    public double getShootrate() {
        return shootrate;
    }

    /**
     * No range check: negative values, infinity and NaN are all accepted.
     */
    public void setShootrate(double shootrate) {
        this.shootrate = shootrate;
    }

    public int getShootrateRank() {
        return shootrateRank;
    }

    /**
     * Setting this rank does not recompute it from shootrate, and setting shootrate does not
     * update this rank.
     */
    public void setShootrateRank(int shootrateRank) {
        this.shootrateRank = shootrateRank;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public int getScoreRank() {
        return scoreRank;
    }

    /**
     * Any int is accepted, and nothing here checks that ranks are unique across users.
     */
    public void setScoreRank(int scoreRank) {
        this.scoreRank = scoreRank;
    }

    public double getEffect() {
        return effect;
    }

    public void setEffect(double effect) {
        this.effect = effect;
    }

    public int getEffectRank() {
        return effectRank;
    }

    public void setEffectRank(int effectRank) {
        this.effectRank = effectRank;
    }

    public double getThreepoint() {
        return threepoint;
    }

    public void setThreepoint(double threepoint) {
        this.threepoint = threepoint;
    }

    public int getThreepointRank() {
        return threepointRank;
    }

    public void setThreepointRank(int threepointRank) {
        this.threepointRank = threepointRank;
    }

    public double getTwopoint() {
        return twopoint;
    }

    public void setTwopoint(double twopoint) {
        this.twopoint = twopoint;
    }

    public int getTwopointRank() {
        return twopointRank;
    }

    public void setTwopointRank(int twopointRank) {
        this.twopointRank = twopointRank;
    }

    public double getShot() {
        return shot;
    }

    public void setShot(double shot) {
        this.shot = shot;
    }

    public int getShotRank() {
        return shotRank;
    }

    public void setShotRank(int shotRank) {
        this.shotRank = shotRank;
    }

    public double getRebound() {
        return rebound;
    }

    public void setRebound(double rebound) {
        this.rebound = rebound;
    }

    public int getReboundRank() {
        return reboundRank;
    }

    public void setReboundRank(int reboundRank) {
        this.reboundRank = reboundRank;
    }

    public double getAssists() {
        return assists;
    }

    public void setAssists(double assists) {
        this.assists = assists;
    }

    public int getAssistsRank() {
        return assistsRank;
    }

    public void setAssistsRank(int assistsRank) {
        this.assistsRank = assistsRank;
    }

    public double getNutcap() {
        return nutcap;
    }

    public void setNutcap(double nutcap) {
        this.nutcap = nutcap;
    }

    public int getNutcapRank() {
        return nutcapRank;
    }

    public void setNutcapRank(int nutcapRank) {
        this.nutcapRank = nutcapRank;
    }

    public double getSteal() {
        return steal;
    }

    public void setSteal(double steal) {
        this.steal = steal;
    }

    public int getStealRank() {
        return stealRank;
    }

    public void setStealRank(int stealRank) {
        this.stealRank = stealRank;
    }

    public double getError() {
        return error;
    }

    public void setError(double error) {
        this.error = error;
    }

    public int getErrorRank() {
        return errorRank;
    }

    public void setErrorRank(int errorRank) {
        this.errorRank = errorRank;
    }

    public double getFoul() {
        return foul;
    }

    public void setFoul(double foul) {
        this.foul = foul;
    }

    public int getFoulRank() {
        return foulRank;
    }

    public void setFoulRank(int foulRank) {
        this.foulRank = foulRank;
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

    /**
     * The avatar URL is stored as a plain string with no parsing or validation.
     */
    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public long getUserId() {
        return userId;
    }

    /**
     * Writes the id only; the statistics and ranks keep whatever values they already hold.
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }
}
