/*
 * Extends CommonResult with a CourtRegister payload that stays null until setData is called.
 */
package com.ixvitro.basketball.data.dto.court;

import com.ixvitro.basketball.data.dto.CommonResult;

public class CourtRegisterDTOResult extends CommonResult {
  private CourtRegister data;

  public CourtRegister getData() {
    return data;
  }

  public void setData(CourtRegister data) {
    this.data = data;
  }
}
