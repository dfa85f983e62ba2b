/*
 * Extends CommonResult with a private LiveAdList payload that is stored and returned as given,
 * without copying.
 */
package com.ixvitro.basketball.data.dto.ad;

import com.ixvitro.basketball.data.dto.CommonResult;

public class LiveAdResult extends CommonResult {
  private LiveAdList data;

  public LiveAdList getData() {
    return data;
  }

  public void setData(LiveAdList data) {
    this.data = data;
  }
}
