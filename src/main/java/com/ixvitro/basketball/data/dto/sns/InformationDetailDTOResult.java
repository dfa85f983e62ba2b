/*
 * Wraps a single InformationDetailDTO as the data payload of a CommonResult response; null until
 * set.
 */
package com.ixvitro.basketball.data.dto.sns;

import com.ixvitro.basketball.data.dto.CommonResult;

public class InformationDetailDTOResult extends CommonResult {
    
    private InformationDetailDTO data;

    public InformationDetailDTO getData() {
        return data;
    }

    public void setData(InformationDetailDTO data) {
        this.data = data;
    }
}
