/*
 * Groups a list of LivePlayerBean entries with an int match format code; the list is stored and
 * returned as the same reference.
 */
package com.ixvitro.basketball.data.dto.live;

import java.util.List;

public class LivePalyerTotalBean {
    private List<LivePlayerBean> playerList;
    /**
     * Reads 0 until setMatchFormat is called.
     */
    private int matchFormat; //赛制

    public List<LivePlayerBean> getPlayerList() {
        return playerList;
    }

    public void setPlayerList(List<LivePlayerBean> playerList) {
        this.playerList = playerList;
    }

    public int getMatchFormat() {
        return matchFormat;
    }

    public void setMatchFormat(int matchFormat) {
        this.matchFormat = matchFormat;
    }
}
