/*
 * Holds one page of BBTeamSponsorsDTO results and a hasNext flag that tells the caller whether
 * another page can be requested. Both start as null and false.
 */
package com.ixvitro.basketball.data.dto.sponsors;

import java.util.List;

public class BBTeamSponsorsDTOList {
    private boolean hasNext; //是否有下一页
    private List<BBTeamSponsorsDTO> results;

    public List<BBTeamSponsorsDTO> getResults() {
        return results;
    }

    public void setResults(List<BBTeamSponsorsDTO> results) {
        this.results = results;
    }

    public boolean getHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

}
