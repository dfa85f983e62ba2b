/*
 * Holds a list of AllianceDTO entries and a hasNext flag; the class only stores them and never
 * derives hasNext from the list.
 */
package com.ixvitro.basketball.data.dto.alliance;

import java.util.List;

public class AllianceList {
  private List<AllianceDTO> results;
  private boolean hasNext;

  public List<AllianceDTO> getResults() {
    return results;
  }

  public void setResults(List<AllianceDTO> results) {
    this.results = results;
  }

  public boolean getHasNext() {
    return hasNext;
  }

  public void setHasNext(boolean hasNext) {
    this.hasNext = hasNext;
  }
}
