/*
 * Response wrapper whose payload is a list of win event entries, added to the fields inherited
 * from CommonResult.
 */
package com.ixvitro.basketball.result.match;

import com.ixvitro.basketball.data.dto.CommonResult;
import com.ixvitro.basketball.data.dto.WinEventDTO;

import java.util.List;

public class WinEventResult extends CommonResult {
    private List<WinEventDTO> data;

    public List<WinEventDTO> getData() {
        return data;
    }

    public void setData(List<WinEventDTO> data) {
        this.data = data;
    }
}
