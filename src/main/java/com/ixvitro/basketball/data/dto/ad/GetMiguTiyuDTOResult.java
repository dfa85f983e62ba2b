/*
 * Extends CommonResult with one data field carrying a GetMiguTiyuDTO, which stays null until
 * setData is called.
 */
package com.ixvitro.basketball.data.dto.ad;

import com.ixvitro.basketball.data.dto.CommonResult;

public class GetMiguTiyuDTOResult extends CommonResult {

  GetMiguTiyuDTO data;

  public GetMiguTiyuDTO getData() {
    return data;
  }

  public void setData(GetMiguTiyuDTO data) {
    this.data = data;
  }
}
