/*
 * Groups two lists of MyTeammberBean, one for team members and one for event members, for
 * enrollment.
 */
package com.ixvitro.basketball.data.dto.user;

import com.ixvitro.basketball.data.dto.team.MyTeammberBean;

import java.util.List;

public class EnrollTeamMemberBean {
	private List<MyTeammberBean> teamMember; // 球队成员
	private List<MyTeammberBean> eventMember;// 赛事成员
	
	/**
	 * Getters return the stored list itself, so changes made through it show up here; both lists
	 * stay null until set.
	 */
	public List<MyTeammberBean> getTeamMember() {
		return teamMember;
	}
	public void setTeamMember(List<MyTeammberBean> teamMember) {
		this.teamMember = teamMember;
	}
	public List<MyTeammberBean> getEventMember() {
		return eventMember;
	}
	public void setEventMember(List<MyTeammberBean> eventMember) {
		this.eventMember = eventMember;
	}

}
