/*
 * Result whose data is a list of AdDTO; getData returns null when no list was set.
 */
package com.ixvitro.basketball.data.dto.ad;

import com.ixvitro.basketball.data.dto.CommonResult;

import java.util.List;

public class BannerResult extends CommonResult {
    private List<AdDTO> data;

    public List<AdDTO> getData() {
        return data;
    }
}
