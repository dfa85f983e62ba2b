/*
 * Extends CommonResult with a NearbyAllianceDTOList payload, which is null until setData stores
 * one.
 */
package com.ixvitro.basketball.data.dto.alliance;

import com.ixvitro.basketball.data.dto.CommonResult;

public class NearbyAllianceDTOListResult extends CommonResult {
  private NearbyAllianceDTOList data;

  public NearbyAllianceDTOList getData() {
    return data;
  }

  public void setData(NearbyAllianceDTOList data) {
    this.data = data;
  }
}
