/*
 * Holds a name, a role string and an integer playno, each with a getter and setter, so callers can
 * build it field by field. playno reads 0 until set.
 */
package com.ixvitro.basketball.data.dto.match.event;

public class AddPlayReqDto {
    private String name;
    private String playerRole;
    private int playno;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlayerRole() {
        return playerRole;
    }

    public void setPlayerRole(String playerRole) {
        this.playerRole = playerRole;
    }

    public int getPlayno() {
        return playno;
    }

    public void setPlayno(int playno) {
        this.playno = playno;
    }
}
