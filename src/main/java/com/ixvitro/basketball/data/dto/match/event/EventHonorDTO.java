/*
 * Pairs an honor text with the winner's name, both plain strings set and read through accessors.
 */
package com.ixvitro.basketball.data.dto.match.event;

public class EventHonorDTO {
    private String honor;
    private String winerName;

    public String getHonor() {
        return honor;
    }

    public void setHonor(String honor) {
        this.honor = honor;
    }

    public String getWinerName() {
        return winerName;
    }

    public void setWinerName(String winerName) {
        this.winerName = winerName;
    }
}
