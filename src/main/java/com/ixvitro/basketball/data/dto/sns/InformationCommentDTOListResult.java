/*
 * Wraps one InformationCommentDTOList page as the data payload of a CommonResult response; data
 * stays null until setData is called.
 */
package com.ixvitro.basketball.data.dto.sns;

import com.ixvitro.basketball.data.dto.CommonResult;

public class InformationCommentDTOListResult extends CommonResult {
    
    private InformationCommentDTOList data;

    public InformationCommentDTOList getData() {
        return data;
    }

    public void setData(InformationCommentDTOList data) {
        this.data = data;
    }
}
