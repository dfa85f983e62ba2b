/*
 * Wraps a list of InfoClassifyBriefDTO items as the data payload of a CommonResult response; the
 * list stays null until setData is called.
 */
package com.ixvitro.basketball.data.dto.sns;

import com.ixvitro.basketball.data.dto.CommonResult;

import java.util.List;

public class InfoClassifyBriefDTOResult extends CommonResult {
    private List<InfoClassifyBriefDTO> data;

    public List<InfoClassifyBriefDTO> getData() {
        return data;
    }

    public void setData(List<InfoClassifyBriefDTO> data) {
        this.data = data;
    }
}
