/*
 * A mutable holder that pairs a playno string with a team name. Both fields stay null until their
 * setters run.
 */
package com.ixvitro.basketball.data.dto.dataclaim;

public class ClaimTeamDTO {
	private String playno;
	private String teamName;
	public String getPlayno() {
		return playno;
	}
	public void setPlayno(String playno) {
		this.playno = playno;
	}
	public String getTeamName() {
		return teamName;
	}
	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}
	

}
