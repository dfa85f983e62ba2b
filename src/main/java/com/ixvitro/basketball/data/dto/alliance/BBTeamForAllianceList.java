/*
 * Carries a list of BBTeamForAllianceDTO entries with a hasNext flag; both are simple stored
 * values that default to null and false.
 */
package com.ixvitro.basketball.data.dto.alliance;

import java.util.List;

public class BBTeamForAllianceList {
  private List<BBTeamForAllianceDTO> results;
  private boolean hasNext;

  public List<BBTeamForAllianceDTO> getResults() {
    return results;
  }

  public void setResults(List<BBTeamForAllianceDTO> results) {
    this.results = results;
  }

  public boolean getHasNext() {
    return hasNext;
  }

  public void setHasNext(boolean hasNext) {
    this.hasNext = hasNext;
  }
}
