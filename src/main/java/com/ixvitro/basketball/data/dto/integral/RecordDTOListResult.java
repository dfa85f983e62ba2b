/*
 * Extends CommonResult with a RecordDTOList payload, which is null until setData is called.
 */
package com.ixvitro.basketball.data.dto.integral;

import com.ixvitro.basketball.data.dto.CommonResult;

public class RecordDTOListResult extends CommonResult {

    private RecordDTOList data;

    public RecordDTOList getData() {
        return data;
    }

    public void setData(RecordDTOList data) {
        this.data = data;
    }
}
