/*
 * Read-only summary of one match: teamsName1 pairs with score1 and teamsName2 with score2, and
 * state is a free String. Scores read 0 when unset, so an unfilled match shows 0:0.
 */
package com.ixvitro.basketball.data.dto;

/**
 * 我的比赛
 */
public class MyMatchDTO {
    private String matchName;
    private String teamsName1;
    private String teamsName2;
    private int score1;
    private int score2;
    private String state;

    public String getMatchName() {
        return matchName;
    }

    public String getTeamsName1() {
        return teamsName1;
    }

    public String getTeamsName2() {
        return teamsName2;
    }

    public int getScore1() {
        return score1;
    }

    public int getScore2() {
        return score2;
    }

    public String getState() {
        return state;
    }
}
