/*
 * Extends CommonResult with a BBTeamForAllianceList payload, so team entries and their hasNext
 * flag come back together.
 */
package com.ixvitro.basketball.data.dto.alliance;

import com.ixvitro.basketball.data.dto.CommonResult;

public class BBTeamForAllianceListResult extends CommonResult {

  private BBTeamForAllianceList data;

  public BBTeamForAllianceList getData() {
    return data;
  }

  public void setData(BBTeamForAllianceList data) {
    this.data = data;
  }
}
