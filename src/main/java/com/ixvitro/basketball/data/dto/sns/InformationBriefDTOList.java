/*
 * One page of InformationBriefDTO results with a hasNext flag. Neither has a setter; results is
 * null and hasNext is false until filled.
 */
package com.ixvitro.basketball.data.dto.sns;

import java.util.List;

public class InformationBriefDTOList {
    private List<InformationBriefDTO> results;
    private boolean hasNext;

    public List<InformationBriefDTO> getResults() {
        return results;
    }

    public boolean isHasNext() {
        return hasNext;
    }
}
