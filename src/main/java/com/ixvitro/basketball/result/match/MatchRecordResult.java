/*
 * Response wrapper pairing a paged match record payload with the CommonResult fields and an extra
 * public string field.
 */
package com.ixvitro.basketball.result.match;

import com.ixvitro.basketball.data.dto.CommonResult;

public class MatchRecordResult extends CommonResult {
    private MatchRecordData data;
    public String Modelflage;

    public MatchRecordData getData() {
        return data;
    }

    public void setData(MatchRecordData data) {
        this.data = data;
    }
}
