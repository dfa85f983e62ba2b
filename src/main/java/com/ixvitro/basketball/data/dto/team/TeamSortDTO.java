/*
 * Holds a team's win rate together with its match, win and loss counts, set either at construction
 * or through setters.
 */
package com.ixvitro.basketball.data.dto.team;

public class TeamSortDTO {
	/**
	 * The arguments go in the order winrate, matchNumber, winNumber, failNumber and are stored as
	 * given, with no relation enforced between them.
	 */
	public TeamSortDTO(short winrate, int matchNumber, int winNumber, int failNumber) {
		super();
		this.winrate = winrate;
		this.matchNumber = matchNumber;
		this.winNumber = winNumber;
		this.failNumber = failNumber;
	}
	
	
	/**
	 * The no-argument constructor leaves every number at 0.
	 */
	public TeamSortDTO() {
		super();
	}


	/**
	 * winrate is a short, so a caller holding an int must cast it, for example (short) 75, before
	 * passing it.
	 */
	private short winrate;
	private int matchNumber;
	private int winNumber;
	private int failNumber;
	public short getWinrate() {
		return winrate;
	}
	public void setWinrate(short winrate) {
		this.winrate = winrate;
	}
	public int getMatchNumber() {
		return matchNumber;
	}
	public void setMatchNumber(int matchNumber) {
		this.matchNumber = matchNumber;
	}
	public int getWinNumber() {
		return winNumber;
	}
	public void setWinNumber(int winNumber) {
		this.winNumber = winNumber;
	}
	public int getFailNumber() {
		return failNumber;
	}
	public void setFailNumber(int failNumber) {
		this.failNumber = failNumber;
	}
	 
	
}
