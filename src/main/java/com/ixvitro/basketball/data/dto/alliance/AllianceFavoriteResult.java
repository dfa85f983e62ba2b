/*
 * Extends CommonResult with an AllianceFavoriteList payload, so the entries and their hasNext flag
 * arrive together.
 */
package com.ixvitro.basketball.data.dto.alliance;

import com.ixvitro.basketball.data.dto.CommonResult;

public class AllianceFavoriteResult extends CommonResult {
  private AllianceFavoriteList data;

  public AllianceFavoriteList getData() {
    return data;
  }

  public void setData(AllianceFavoriteList data) {
    this.data = data;
  }
}
