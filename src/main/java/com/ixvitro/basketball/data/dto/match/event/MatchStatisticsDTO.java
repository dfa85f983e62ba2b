/*
 * Collects a match snapshot split into host and guest sides: int total scores, per-section scores
 * as strings, per-player score lists, team names and ids, plus a section count and the current
 * section. Each host field has a guest twin, and the class links none of them to each other.
 * Callers must set both sides and keep the totals, section strings and player lists consistent
 * themselves.
 */
package com.ixvitro.basketball.data.dto.match.event;

import java.util.List;

public class MatchStatisticsDTO {

    /**
     * Totals are stored as set; they are not derived from the player score lists or the section
     * strings.
     */
    private int hostScore;
    private int guestScore;
    /**
     * Section scores are one String per side, and this class never parses or checks their format.
     */
    private String hostSecScore;
    private String guestSecScore;
    private List<EventMatchPlayerScoreDTO> hostPlayerScore;
    private List<EventMatchPlayerScoreDTO> guestPlayerScore;
    /**
     * sectionNum and currentSection are independent ints, and nothing checks that the current
     * section lies within the section count.
     */
    private int sectionNum;
    private int currentSection;
    private String hostName;
    private String guestName;

    /**
     * Primitive longs, so a team id that was never set reads as 0 rather than null.
     */
    private long hostTeamId;
    private long guestTeamId;

    public int getHostScore() {
        return hostScore;
    }

    public void setHostScore(int hostScore) {
        this.hostScore = hostScore;
    }

    public int getGuestScore() {
        return guestScore;
    }

    public void setGuestScore(int guestScore) {
        this.guestScore = guestScore;
    }

    public String getHostSecScore() {
        return hostSecScore;
    }

    public void setHostSecScore(String hostSecScore) {
        this.hostSecScore = hostSecScore;
    }

    public String getGuestSecScore() {
        return guestSecScore;
    }

    public void setGuestSecScore(String guestSecScore) {
        this.guestSecScore = guestSecScore;
    }

    public List<EventMatchPlayerScoreDTO> getHostPlayerScore() {
        return hostPlayerScore;
    }

    public void setHostPlayerScore(List<EventMatchPlayerScoreDTO> hostPlayerScore) {
        this.hostPlayerScore = hostPlayerScore;
    }

    public List<EventMatchPlayerScoreDTO> getGuestPlayerScore() {
        return guestPlayerScore;
    }

    public void setGuestPlayerScore(List<EventMatchPlayerScoreDTO> guestPlayerScore) {
        this.guestPlayerScore = guestPlayerScore;
    }

    public int getSectionNum() {
        return sectionNum;
    }

    public void setSectionNum(int sectionNum) {
        this.sectionNum = sectionNum;
    }

    public int getCurrentSection() {
        return currentSection;
    }

    public void setCurrentSection(int currentSection) {
        this.currentSection = currentSection;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getGuestName() {
        return guestName;
    }

    public void setGuestName(String guestName) {
        this.guestName = guestName;
    }

    public long getHostTeamId() {
        return hostTeamId;
    }

    public void setHostTeamId(long hostTeamId) {
        this.hostTeamId = hostTeamId;
    }

    public long getGuestTeamId() {
        return guestTeamId;
    }

    public void setGuestTeamId(long guestTeamId) {
        this.guestTeamId = guestTeamId;
    }
}
