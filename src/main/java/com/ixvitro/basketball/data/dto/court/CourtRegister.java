/*
 * Holds a list of CourtFlowDTO entries with a hasNext flag that defaults to false and is never
 * computed from the list.
 */
package com.ixvitro.basketball.data.dto.court;

import java.util.List;

/**
 * 档期球场
 */
public class CourtRegister {
  private List<CourtFlowDTO> results;
  private boolean hasNext;

  public List<CourtFlowDTO> getResults() {
    return results;
  }

  public void setResults(List<CourtFlowDTO> results) {
    this.results = results;
  }

  public boolean getHasNext() {
    return hasNext;
  }

  public void setHasNext(boolean hasNext) {
    this.hasNext = hasNext;
  }
}
