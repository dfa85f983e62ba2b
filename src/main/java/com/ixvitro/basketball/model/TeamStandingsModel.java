/*
 * Keeps the TeamStandingsFragment passed at construction and adds no behaviour of its own.
 */
package com.ixvitro.basketball.model;

import com.ixvitro.basketball.fragment.before.TeamStandingsFragment;

public class TeamStandingsModel {
	
	private TeamStandingsFragment fragment;
	
	public TeamStandingsModel (TeamStandingsFragment fragment){
		this.fragment=fragment;
	}
	
	
	
}
