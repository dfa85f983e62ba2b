/*
 * Holds one rank entry in a single read-only object: team and person fields, win and lose counts,
 * a win rate, a credit, a rank, host and guest team ids and names, round numbers and a result
 * string. The class sets none of them and computes nothing, so, for example, winRate is not
 * derived from winCount and loseCount.
 */
package com.ixvitro.basketball.data.dto.match.event;

public class EventItemRankDTO {
    private String avatarUrl;
    private int credit;
    private long eventTeamId;
    private String groupNo;
    private long guestEventTeamId;
    private String guestTeam;
    private long hostEventTeamId;
    private String hostTeam;
    private boolean isCircle;
    private int loseCount;
    /**
     * matchRound and maxRound are plain ints; nothing here keeps matchRound within maxRound.
     */
    private int matchRound;
    private int maxRound;
    private String personName;
    private String personScore;
    private int rank;
    private String result;
    private boolean showMode;
    private String teamName;
    private long userId;
    private int winCount;
    /**
     * Text, so a caller who needs a number must parse it; an unset value is null.
     */
    private String winRate;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getCredit() {
        return credit;
    }

    public long getEventTeamId() {
        return eventTeamId;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public long getGuestEventTeamId() {
        return guestEventTeamId;
    }

    public String getGuestTeam() {
        return guestTeam;
    }

    public long getHostEventTeamId() {
        return hostEventTeamId;
    }

    public String getHostTeam() {
        return hostTeam;
    }

    public boolean getIsCircle() {
        return isCircle;
    }

    public int getLoseCount() {
        return loseCount;
    }

    public int getMatchRound() {
        return matchRound;
    }

    public int getMaxRound() {
        return maxRound;
    }

    public String getPersonName() {
        return personName;
    }

    public String getPersonScore() {
        return personScore;
    }

    public int getRank() {
        return rank;
    }

    public String getResult() {
        return result;
    }

    public boolean getShowMode() {
        return showMode;
    }

    public String getTeamName() {
        return teamName;
    }

    public long getUserId() {
        return userId;
    }

    public int getWinCount() {
        return winCount;
    }

    public String getWinRate() {
        return winRate;
    }
}
