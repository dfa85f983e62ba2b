/*
 * Groups an event name with its list of ClaimTeamDTO entries. getTeams and setTeams pass the list
 * reference straight through, so edits to it are shared.
 */
package com.ixvitro.basketball.data.dto.dataclaim;

import java.util.List;

public class ClaimEventTeamDTO {
	private String eventName;
	private List<ClaimTeamDTO> teams;
	public String getEventName() {
		return eventName;
	}
	public void setEventName(String eventName) {
		this.eventName = eventName;
	}
	public List<ClaimTeamDTO> getTeams() {
		return teams;
	}
	public void setTeams(List<ClaimTeamDTO> teams) {
		this.teams = teams;
	}
}
