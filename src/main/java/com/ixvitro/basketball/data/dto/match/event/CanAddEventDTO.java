/*
 * Holds two independent boolean flags, isCanAdd and isEnoughTeam, both false until set; the getIsX
 * naming makes bean mappers expose them under those names.
 */
package com.ixvitro.basketball.data.dto.match.event;

public class CanAddEventDTO {
    private boolean isCanAdd;
    private boolean isEnoughTeam;

    public boolean getIsCanAdd() {
        return isCanAdd;
    }

    public void setIsCanAdd(boolean canAdd) {
        isCanAdd = canAdd;
    }

    public boolean getIsEnoughTeam() {
        return isEnoughTeam;
    }

    public void setIsEnoughTeam(boolean enoughTeam) {
        isEnoughTeam = enoughTeam;
    }
}
