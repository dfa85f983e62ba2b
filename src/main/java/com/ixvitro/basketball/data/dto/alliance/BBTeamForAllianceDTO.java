/*
 * Describes one team by id, name, average height, winrate, honor, member count and avatar URL,
 * plus the boolean flags status and isApplyCurrentAlliance, both starting false; every member is a
 * plain accessor with no validation.
 */
package com.ixvitro.basketball.data.dto.alliance;

public class BBTeamForAllianceDTO {
  /**
   * Explicitly starts false, which matches the boolean default; getStatus returns it unchanged.
   */
  private boolean status = false;

  public boolean getStatus() {
    return status;
  }

  public void setStatus(boolean status) {
    this.status = status;
  }

  private long id;
  private String name;
  private double averageHeight;
  /**
   * Stored as an int, so a fractional win rate must be rounded before it is set.
   */
  private int winrate;
  private String honor;
  private long memberSize;
  private String avatarUrl;

  /**
   * Its accessors are getIsApplyCurrentAlliance and setIsApplyCurrentAlliance, which keep the is
   * prefix in the property name.
   */
  private boolean isApplyCurrentAlliance;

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

  public boolean getIsApplyCurrentAlliance() {
    return isApplyCurrentAlliance;
  }

  /**
   * The parameter name differs from the field, so no this qualifier is needed.
   */
  public void setIsApplyCurrentAlliance(boolean applyCurrentAlliance) {
    isApplyCurrentAlliance = applyCurrentAlliance;
  }
}
