/*
 * Extends CommonResult with a BannedUserDTOList payload, which is null until setData stores a
 * value.
 */
package com.ixvitro.basketball.data.dto.live;

import com.ixvitro.basketball.data.dto.CommonResult;

public class BannedUserDTOListResult  extends CommonResult{

    private BannedUserDTOList data;

    public BannedUserDTOList getData() {
        return data;
    }

    public void setData(BannedUserDTOList data) {
        this.data = data;
    }

}
