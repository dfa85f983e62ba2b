/*
 * Holds a list of reward rank entries, a hasNext flag and one extra single entry, each set and
 * read separately with no logic linking them.
 */
package com.ixvitro.basketball.data.dto;

import java.util.List;

public class RewardRankDTOList {

    private List<RewardRankDTO> results;
    private boolean hasNext;

    /**
     * This single entry is kept apart from the results list, and nothing here ties it to any list
     * element.
     */
    private RewardRankDTO resulObject;

    public List<RewardRankDTO> getResults() {
        return results;
    }

    public void setResults(List<RewardRankDTO> results) {
        this.results = results;
    }

    public boolean getHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public RewardRankDTO getResulObject() {
        return resulObject;
    }

    public void setResulObject(RewardRankDTO resulObject) {
        this.resulObject = resulObject;
    }

}
