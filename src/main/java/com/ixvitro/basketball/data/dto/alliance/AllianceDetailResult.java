/*
 * Extends CommonResult with a single AllianceDTO payload, held by reference and null until set.
 */
package com.ixvitro.basketball.data.dto.alliance;

import com.ixvitro.basketball.data.dto.CommonResult;

public class AllianceDetailResult extends CommonResult {
  private AllianceDTO data;

  public AllianceDTO getData() {
    return data;
  }

  public void setData(AllianceDTO data) {
    this.data = data;
  }
}
