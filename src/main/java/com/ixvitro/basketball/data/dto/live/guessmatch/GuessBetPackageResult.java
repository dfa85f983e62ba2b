/*
 * Carries a list of GuessBetPackage entries as the data payload, alongside the fields inherited
 * from CommonResult.
 */
package com.ixvitro.basketball.data.dto.live.guessmatch;

import com.ixvitro.basketball.data.dto.CommonResult;

import java.util.List;

public class GuessBetPackageResult extends CommonResult {
    private List<GuessBetPackage> data;

    public List<GuessBetPackage> getData() {
        return data;
    }

    public void setData(List<GuessBetPackage> data) {
        this.data = data;
    }
}
