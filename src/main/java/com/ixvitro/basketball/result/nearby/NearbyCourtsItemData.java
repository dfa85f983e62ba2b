/*
 * Despite the Data name, this is a full response wrapper: it extends CommonResult and carries one
 * court flow object.
 */
package com.ixvitro.basketball.result.nearby;

import com.ixvitro.basketball.data.dto.CommonResult;
import com.ixvitro.basketball.data.dto.court.CourtFlowDTO;

public class NearbyCourtsItemData extends CommonResult {
    private CourtFlowDTO data;

    public CourtFlowDTO getData() {
        return data;
    }

    public void setData(CourtFlowDTO data) {
        this.data = data;
    }
}
