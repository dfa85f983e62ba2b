/*
 * Holds NearbyAllianceDTO entries, a type from the parent dto package, together with a hasNext
 * flag.
 */
package com.ixvitro.basketball.data.dto.alliance;

import com.ixvitro.basketball.data.dto.NearbyAllianceDTO;

import java.util.List;

public class NearbyAllianceDTOList {
  private List<NearbyAllianceDTO> results;
  private boolean hasNext;

  /**
   * Returns the stored reference, so callers can change the list in place.
   */
  public List<NearbyAllianceDTO> getResults() {
    return results;
  }

  public void setResults(List<NearbyAllianceDTO> results) {
    this.results = results;
  }

  public boolean getHasNext() {
    return hasNext;
  }

  public void setHasNext(boolean hasNext) {
    this.hasNext = hasNext;
  }
}
