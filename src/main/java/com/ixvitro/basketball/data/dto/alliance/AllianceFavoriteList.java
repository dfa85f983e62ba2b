/*
 * Pairs a list of AllianceFavoriteDTO entries with a hasNext flag that stays false unless it is
 * set.
 */
package com.ixvitro.basketball.data.dto.alliance;

import java.util.List;

public class AllianceFavoriteList {
  private List<AllianceFavoriteDTO> results;
  private boolean hasNext;

  /**
   * Returns the stored list itself, so edits made by callers change it here.
   */
  public List<AllianceFavoriteDTO> getResults() {
    return results;
  }

  public void setResults(List<AllianceFavoriteDTO> results) {
    this.results = results;
  }

  public boolean getHasNext() {
    return hasNext;
  }

  public void setHasNext(boolean hasNext) {
    this.hasNext = hasNext;
  }
}
