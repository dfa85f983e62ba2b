/*
 * Extends CommonResult with an AdDTO payload that stays null until setData stores one.
 */
package com.ixvitro.basketball.data.dto.ad;

import com.ixvitro.basketball.data.dto.CommonResult;

public class ScreenAdResult extends CommonResult {
  private AdDTO data;

  public AdDTO getData() {
    return data;
  }

  public void setData(AdDTO data) {
    this.data = data;
  }
}
