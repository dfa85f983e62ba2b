/*
 * Keeps AllianceSearchDTO results alongside a hasNext flag; nothing links the flag to the list
 * size, so callers must set both.
 */
package com.ixvitro.basketball.data.dto.alliance;

import java.util.List;

public class AllianceSearchList {
  private List<AllianceSearchDTO> results;
  private boolean hasNext;

  public List<AllianceSearchDTO> getResults() {
    return results;
  }

  public void setResults(List<AllianceSearchDTO> results) {
    this.results = results;
  }

  public boolean getHasNext() {
    return hasNext;
  }

  public void setHasNext(boolean hasNext) {
    this.hasNext = hasNext;
  }
}
