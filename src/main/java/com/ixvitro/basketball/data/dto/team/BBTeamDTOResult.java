/*
 * Extends CommonResult with a page of team data and an integer flag. The data field has a getter
 * but no setter, while flag has both.
 */
package com.ixvitro.basketball.data.dto.team;

import com.ixvitro.basketball.data.dto.CommonResult;

public class BBTeamDTOResult extends CommonResult {
    private BBTeamDTOData data;
    private int flag;

    public BBTeamDTOData getData() {
        return data;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
