/*
 * One page of InformationCommentDTO results with a hasNext flag. Both are read-only, and results
 * is null until filled.
 */
package com.ixvitro.basketball.data.dto.sns;

import java.util.List;

public class InformationCommentDTOList {
    private List<InformationCommentDTO> results;
    private boolean hasNext;

    public List<InformationCommentDTO> getResults() {
        return results;
    }

    public boolean isHasNext() {
        return hasNext;
    }
}
