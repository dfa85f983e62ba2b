/*
 * Extends CommonResult with a CourtFavorite payload, carrying favorite entries and their hasNext
 * flag.
 */
package com.ixvitro.basketball.data.dto.court;

import com.ixvitro.basketball.data.dto.CommonResult;

public class CourtFavoriteDTOResult extends CommonResult {
  private CourtFavorite data;


  public CourtFavorite getData() {
    return data;
  }

  public void setData(CourtFavorite data) {
    this.data = data;
  }
}
