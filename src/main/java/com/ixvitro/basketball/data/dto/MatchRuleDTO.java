/*
 * Holds one set of match rule values as sixteen plain fields, filled either by the all-argument
 * constructor or by the empty constructor followed by setters. Nothing is checked or derived here:
 * each getter returns exactly what was last stored, so any limits on counts or minutes must be
 * enforced by the code that fills or reads the object. Most fields are short, pauseMaxSecond is
 * int, other is a String and canEdit a boolean.
 */
package com.ixvitro.basketball.data.dto;

/**
 * 比赛规则
 * 
 *
 */
public class MatchRuleDTO {

	/**
	 * Every count and duration here is a short, so a value computed as int must be cast before
	 * storing, and (short) 40000 silently wraps to -25536.
	 */
	private short sectionNum;
	private short secMinute;
	private short secRestMinute;
	private short halfRestMinute;
	private short extendMinute;
	private short extendRestMinute;
	private short personMaxError;
	private short teamMaxError;
	private short firstPauseCount;
	private short secondPauseCount;
	private short extentPauseCount;
	/**
	 * Unlike its neighbours this limit is an int, so it holds values beyond the short range
	 * without a cast.
	 */
	private int pauseMaxSecond;
	private String other;
	private boolean canEdit;
	private short matchFormat;
	private short scoreMode;
	
	
	/**
	 * Leaves every short and the int at 0, other at null and canEdit false until setters run.
	 */
	public MatchRuleDTO(){}
	

	/**
	 * Arguments are assigned in the same order the fields are declared, so swapping two short
	 * arguments at a call site still compiles and stores them in the wrong fields.
	 */
	public MatchRuleDTO(short sectionNum, short secMinute,
			short secRestMinute, short halfRestMinute, short extendMinute,
			short extendRestMinute, short personMaxError, short teamMaxError,
			short firstPauseCount, short secondPauseCount,
			short extentPauseCount, int pauseMaxSecond, String other,
			boolean canEdit, short matchFormat, short scoreMode) {
		super();
		this.sectionNum = sectionNum;
		this.secMinute = secMinute;
		this.secRestMinute = secRestMinute;
		this.halfRestMinute = halfRestMinute;
		this.extendMinute = extendMinute;
		this.extendRestMinute = extendRestMinute;
		this.personMaxError = personMaxError;
		this.teamMaxError = teamMaxError;
		this.firstPauseCount = firstPauseCount;
		this.secondPauseCount = secondPauseCount;
		this.extentPauseCount = extentPauseCount;
		this.pauseMaxSecond = pauseMaxSecond;
		this.other = other;
		this.canEdit = canEdit;
		this.matchFormat = matchFormat;
		this.scoreMode = scoreMode;
	}


	public short getSectionNum() {
		return sectionNum;
	}

	public void setSectionNum(short sectionNum) {
		this.sectionNum = sectionNum;
	}

	public short getSecMinute() {
		return secMinute;
	}

	public void setSecMinute(short secMinute) {
		this.secMinute = secMinute;
	}

	public short getSecRestMinute() {
		return secRestMinute;
	}

	public void setSecRestMinute(short secRestMinute) {
		this.secRestMinute = secRestMinute;
	}

	public short getHalfRestMinute() {
		return halfRestMinute;
	}

	public void setHalfRestMinute(short halfRestMinute) {
		this.halfRestMinute = halfRestMinute;
	}

	public short getExtendMinute() {
		return extendMinute;
	}

	public void setExtendMinute(short extendMinute) {
		this.extendMinute = extendMinute;
	}

	public short getExtendRestMinute() {
		return extendRestMinute;
	}

	public void setExtendRestMinute(short extendRestMinute) {
		this.extendRestMinute = extendRestMinute;
	}

	public short getPersonMaxError() {
		return personMaxError;
	}

	public void setPersonMaxError(short personMaxError) {
		this.personMaxError = personMaxError;
	}

	public short getTeamMaxError() {
		return teamMaxError;
	}

	public void setTeamMaxError(short teamMaxError) {
		this.teamMaxError = teamMaxError;
	}

	public short getFirstPauseCount() {
		return firstPauseCount;
	}

	public void setFirstPauseCount(short firstPauseCount) {
		this.firstPauseCount = firstPauseCount;
	}

	public short getSecondPauseCount() {
		return secondPauseCount;
	}

	public void setSecondPauseCount(short secondPauseCount) {
		this.secondPauseCount = secondPauseCount;
	}

	public short getExtentPauseCount() {
		return extentPauseCount;
	}

	public void setExtentPauseCount(short extentPauseCount) {
		this.extentPauseCount = extentPauseCount;
	}

	public int getPauseMaxSecond() {
		return pauseMaxSecond;
	}

	public void setPauseMaxSecond(int pauseMaxSecond) {
		this.pauseMaxSecond = pauseMaxSecond;
	}

	public String getOther() {
		return other;
	}

	public void setOther(String other) {
		this.other = other;
	}

	/**
	 * getCanEdit and isCanEdit both read the same field, so either name yields the stored flag.
	 */
	public boolean getCanEdit() {
		return canEdit;
	}

	public void setCanEdit(boolean canEdit) {
		this.canEdit = canEdit;
	}

	public boolean isCanEdit() {
		return canEdit;
	}


	/**
	 * No meaning is attached to the code here; whatever short is stored comes back unchanged.
	 */
	public short getMatchFormat() {
		return matchFormat;
	}


	public void setMatchFormat(short matchFormat) {
		this.matchFormat = matchFormat;
	}


	public short getScoreMode() {
		return scoreMode;
	}


	public void setScoreMode(short scoreMode) {
		this.scoreMode = scoreMode;
	}
	
	
}
