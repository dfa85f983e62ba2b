/*
 * Groups CourtFavoriteDTO results with a hasNext flag; the list is stored and returned by
 * reference, not copied.
 */
package com.ixvitro.basketball.data.dto.court;

import java.util.List;

public class CourtFavorite {
  private List<CourtFavoriteDTO> results;
  private boolean hasNext;

  public List<CourtFavoriteDTO> getResults() {
    return results;
  }

  public void setResults(List<CourtFavoriteDTO> results) {
    this.results = results;
  }

  public boolean getHasNext() {
    return hasNext;
  }

  public void setHasNext(boolean hasNext) {
    this.hasNext = hasNext;
  }
}
