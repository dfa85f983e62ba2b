/*
 * Holds one page of team search results as BBTeamSearchDTO items, with hasNext marking whether
 * more pages follow. The fields start as null and false.
 */
package com.ixvitro.basketball.data.dto.team;

import java.util.List;

public class BBTeamSearch {
	private boolean hasNext;// 是否有下一页
	private List<BBTeamSearchDTO> results;

	public boolean isHasNext() {
		return hasNext;
	}

	public void setHasNext(boolean hasNext) {
		this.hasNext = hasNext;
	}

	public List<BBTeamSearchDTO> getResults() {
		return results;
	}

	public void setResults(List<BBTeamSearchDTO> results) {
		this.results = results;
	}

}
