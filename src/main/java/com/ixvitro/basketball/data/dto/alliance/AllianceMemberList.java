/*
 * Wraps a list of AllianceMemberDTO entries with a hasNext flag; they default to a null list and
 * false.
 */
package com.ixvitro.basketball.data.dto.alliance;

import java.util.List;

public class AllianceMemberList {
  private List<AllianceMemberDTO> results;
  private boolean hasNext;

  /**
   * Hands back the same list reference.
   */
  public List<AllianceMemberDTO> getResults() {
    return results;
  }

  public void setResults(List<AllianceMemberDTO> results) {
    this.results = results;
  }

  public boolean getHasNext() {
    return hasNext;
  }

  public void setHasNext(boolean hasNext) {
    this.hasNext = hasNext;
  }
}
