/*
 * Splits a match's brief player entries into two lists, host players and guest players, each with
 * its own getter and setter; both lists stay null until set.
 */
package com.ixvitro.basketball.data.dto;

import java.util.List;

/**
 * @功能描述: 主队的对象、客队的对象
 */
public class BriefMatchPlayersDTOData {

    private List<BriefMatchPlayerDTO> hostPlayers;

    private List<BriefMatchPlayerDTO> guestPlayers;

    public List<BriefMatchPlayerDTO> getHostPlayers() {
        return hostPlayers;
    }

    public void setHostPlayers(List<BriefMatchPlayerDTO> hostPlayers) {
        // Stores the caller's list itself, so later changes to that list show through this object.
        this.hostPlayers = hostPlayers;
    }

    public List<BriefMatchPlayerDTO> getGuestPlayers() {
        return guestPlayers;
    }

    public void setGuestPlayers(List<BriefMatchPlayerDTO> guestPlayers) {
        this.guestPlayers = guestPlayers;
    }
}
