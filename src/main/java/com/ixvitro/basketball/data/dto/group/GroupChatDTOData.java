/*
 * Carries one page of GroupChatDTO results and a hasNext flag; setters store references directly,
 * so getResults returns the caller's own list.
 */
package com.ixvitro.basketball.data.dto.group;

import java.util.List;

public class GroupChatDTOData {
    private boolean hasNext;
    private List<GroupChatDTO> results;

    public List<GroupChatDTO> getResults() {
        return results;
    }

    public void setResults(List<GroupChatDTO> results) {
        this.results = results;
    }

    public boolean getHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }
}
