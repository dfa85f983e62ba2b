/*
 * Holds one page of BBTeamPicDTO results with a hasNext flag telling the caller whether to fetch
 * another page. The list is null and the flag false until set.
 */
package com.ixvitro.basketball.data.dto.team;

import java.util.List;

public class BBTeamPicDTOList {
    private boolean hasNext; //是否有下一页
    private List<BBTeamPicDTO> results;
    
    public List<BBTeamPicDTO> getResults() {
        return results;
    }
    
    
    
    public void setResults(List<BBTeamPicDTO> results) {
        this.results = results;
    }

    public boolean getHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }
}
