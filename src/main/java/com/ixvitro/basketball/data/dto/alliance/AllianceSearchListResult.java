/*
 * Extends CommonResult with an AllianceSearchList payload holding the results and their hasNext
 * flag.
 */
package com.ixvitro.basketball.data.dto.alliance;

import com.ixvitro.basketball.data.dto.CommonResult;

public class AllianceSearchListResult extends CommonResult {
  private AllianceSearchList data;

  public AllianceSearchList getData() {
    return data;
  }

  public void setData(AllianceSearchList data) {
    this.data = data;
  }
}
