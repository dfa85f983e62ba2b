/*
 * One page of invitation summaries: the results list plus a flag that says whether more rows
 * follow.
 */
package com.ixvitro.basketball.data.dto.engagement;

import java.util.List;

public class BBInvitationSummaryDTOList {

	private List<BBInvitationSummaryDTO> results;
	/**
	 * This defaults to false, so a page whose flag was never set reads as the last one.
	 */
	private boolean hasNext;

	public List<BBInvitationSummaryDTO> getResults() {
		return results;
	}

	public void setResults(List<BBInvitationSummaryDTO> results) {
		this.results = results;
	}

	public boolean getHasNext() {
		return hasNext;
	}

	public void setHasNext(boolean hasNext) {
		this.hasNext = hasNext;
	}
}
