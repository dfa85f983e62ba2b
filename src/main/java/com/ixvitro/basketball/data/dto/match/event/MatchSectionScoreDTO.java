/*
 * Holds host and guest totals as ints and per-section scores as Strings, all readable and
 * writable.
 */
package com.ixvitro.basketball.data.dto.match.event;

public class MatchSectionScoreDTO {
    private int guestScore;
    /**
     * The section score Strings are not summed into guestScore or hostScore here. A caller
     * changing one must keep the other in step itself.
     */
    private String guestSecScore;
    private int hostScore;
    private String hostSecScore;

    public int getGuestScore() {
        return guestScore;
    }

    public void setGuestScore(int guestScore) {
        this.guestScore = guestScore;
    }

    public String getGuestSecScore() {
        return guestSecScore;
    }

    public void setGuestSecScore(String guestSecScore) {
        this.guestSecScore = guestSecScore;
    }

    public int getHostScore() {
        return hostScore;
    }

    public void setHostScore(int hostScore) {
        this.hostScore = hostScore;
    }

    public String getHostSecScore() {
        return hostSecScore;
    }

    public void setHostSecScore(String hostSecScore) {
        this.hostSecScore = hostSecScore;
    }
}
