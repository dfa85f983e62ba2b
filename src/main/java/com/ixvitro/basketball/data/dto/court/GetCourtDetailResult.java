/*
 * Extends CommonResult with one CourtFlowDTO payload, the same entry type that CourtRegister
 * lists.
 */
package com.ixvitro.basketball.data.dto.court;

import com.ixvitro.basketball.data.dto.CommonResult;

public class GetCourtDetailResult extends CommonResult {
  private CourtFlowDTO data;

  public CourtFlowDTO getData() {
    return data;
  }

  public void setData(CourtFlowDTO data) {
    this.data = data;
  }
}
