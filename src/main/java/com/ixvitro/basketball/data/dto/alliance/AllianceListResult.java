/*
 * Extends CommonResult with an AllianceList payload that is null until setData is called.
 */
package com.ixvitro.basketball.data.dto.alliance;

import com.ixvitro.basketball.data.dto.CommonResult;

public class AllianceListResult extends CommonResult {
  private AllianceList data;

  public AllianceList getData() {
    return data;
  }

  public void setData(AllianceList data) {
    this.data = data;
  }
}
