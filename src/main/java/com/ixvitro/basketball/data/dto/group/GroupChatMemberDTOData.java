/*
 * Pairs a page of GroupChatMemberDTO results with a hasNext flag; hasNext reads false and results
 * null until their setters run.
 */
package com.ixvitro.basketball.data.dto.group;

import java.util.List;

public class GroupChatMemberDTOData {
    private boolean hasNext;
    private List<GroupChatMemberDTO> results;

    public List<GroupChatMemberDTO> getResults() {
        return results;
    }

    public void setResults(List<GroupChatMemberDTO> results) {
        this.results = results;
    }

    public boolean getHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }
}
