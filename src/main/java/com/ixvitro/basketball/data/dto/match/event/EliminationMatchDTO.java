/*
 * Describes one elimination-stage match: its round and match number, both teams' names and
 * avatars, their scores, a rank and state codes, and whether the event uses a grouped composite
 * format. All fields are plain values with getters and setters and no logic between them.
 */
package com.ixvitro.basketball.data.dto.match.event;

public class EliminationMatchDTO {

    /**
     * 轮次
     */
    private int matchRound;
    /**
     * 比赛场次编号
     */
    private int matchNo;
    /**
     * 主队名称
     */
    private String hostTeamName;
    /**
     * 客队名称
     */
    private String guestTeamName;
    /**
     * 主队头像
     */
    private String hostTeamAvatarUrl;
    /**
     * 客队头像
     */
    private String guestTeamAvatarUrl;
    /**
     * 主队场次
     */
    private int hostMatchno;
    /**
     * 客队场次
     */
    private int guestMatchno;

    /**
     * 排名
     */
    private int rank;

    /**
     * 比赛状态
     */
    private int matchState;
    /**
     * 主队比分
     */
    private String hostScore;
    /**
     * 客队比分
     */
    private String guestScore;
    /**
     * 是否分组复合赛制
     */
    private boolean ismult;

    /**
     * 比赛组状态
     */
    private int multMatchState;

    /**
     * matchRound, matchNo, rank and both state fields are ints that read 0 until set, so 0 cannot
     * be told apart from unset.
     */
    public int getMatchRound() {
        return matchRound;
    }

    public void setMatchRound(int matchRound) {
        this.matchRound = matchRound;
    }

    public int getMatchNo() {
        return matchNo;
    }

    public void setMatchNo(int matchNo) {
        this.matchNo = matchNo;
    }

    public String getHostTeamName() {
        return hostTeamName;
    }

    public void setHostTeamName(String hostTeamName) {
        this.hostTeamName = hostTeamName;
    }

    public String getGuestTeamName() {
        return guestTeamName;
    }

    public void setGuestTeamName(String guestTeamName) {
        this.guestTeamName = guestTeamName;
    }

    public String getHostTeamAvatarUrl() {
        return hostTeamAvatarUrl;
    }

    public void setHostTeamAvatarUrl(String hostTeamAvatarUrl) {
        this.hostTeamAvatarUrl = hostTeamAvatarUrl;
    }

    public String getGuestTeamAvatarUrl() {
        return guestTeamAvatarUrl;
    }

    public void setGuestTeamAvatarUrl(String guestTeamAvatarUrl) {
        this.guestTeamAvatarUrl = guestTeamAvatarUrl;
    }

    /**
     * hostMatchno and guestMatchno are kept apart from matchNo, so one entry can hold two other
     * match numbers besides its own.
     */
    public int getHostMatchno() {
        return hostMatchno;
    }

    public void setHostMatchno(int hostMatchno) {
        this.hostMatchno = hostMatchno;
    }

    public int getGuestMatchno() {
        return guestMatchno;
    }

    public void setGuestMatchno(int guestMatchno) {
        this.guestMatchno = guestMatchno;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getMatchState() {
        return matchState;
    }

    public void setMatchState(int matchState) {
        this.matchState = matchState;
    }

    /**
     * Scores are strings here, unlike the int scores of EventMatchInfoDTO, so empty or non-numeric
     * values can be stored and callers must parse before comparing.
     */
    public String getHostScore() {
        return hostScore;
    }

    public void setHostScore(String hostScore) {
        this.hostScore = hostScore;
    }

    public String getGuestScore() {
        return guestScore;
    }

    public void setGuestScore(String guestScore) {
        this.guestScore = guestScore;
    }

    /**
     * Nothing here ties multMatchState to ismult, so it can be set whatever ismult holds.
     */
    public int getMultMatchState() {
        return multMatchState;
    }

    public void setMultMatchState(int multMatchState) {
        this.multMatchState = multMatchState;
    }

    /**
     * The isIsmult and setIsmult pair makes bean-based mappers name this property ismult.
     */
    public boolean isIsmult() {
        return ismult;
    }

    public void setIsmult(boolean ismult) {
        this.ismult = ismult;
    }
}
