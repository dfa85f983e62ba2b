/*
 * Wraps one InformationBriefDTOList page as the data payload of a CommonResult response; data
 * stays null until setData is called.
 */
package com.ixvitro.basketball.data.dto.sns;

import com.ixvitro.basketball.data.dto.CommonResult;

public class InformationBriefDTOListResult extends CommonResult {
    
    private InformationBriefDTOList data;

    public InformationBriefDTOList getData() {
        return data;
    }

    public void setData(InformationBriefDTOList data) {
        this.data = data;
    }
}
