/*
 * One batch of summary entries: the SummaryInfoDTO list in results plus a hasNext flag that
 * defaults to false.
 */
package com.ixvitro.basketball.data.dto.user;

import java.util.List;

public class SummaryInfo {

	private boolean hasNext;
	
	private List<SummaryInfoDTO> results;
	 
	public List<SummaryInfoDTO> getResults() {
		return results;
	}

	public void setResults(List<SummaryInfoDTO> results) {
		this.results = results;
	}

	public boolean getHasNext() {
		return hasNext;
	}

	public void setHasNext(boolean hasNext) {
		this.hasNext = hasNext;
	}

	
	
}
