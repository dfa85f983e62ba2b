/*
 * Extends CommonResult with an AllianceMemberList payload, stored by reference with no null check
 * in setData.
 */
package com.ixvitro.basketball.data.dto.alliance;

import com.ixvitro.basketball.data.dto.CommonResult;

public class AllianceMemberListResult extends CommonResult {
  private AllianceMemberList data;

  public AllianceMemberList getData() {
    return data;
  }

  public void setData(AllianceMemberList data) {
    this.data = data;
  }
}
