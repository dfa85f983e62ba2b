/*
 * Wraps one page of GuessRuleDetailDTO entries; hasNext is false on the last page or when unset.
 */
package com.ixvitro.basketball.data.dto.live.guessmatch;

import java.util.List;

/**
 * 竞猜规则分页
 */
public class GuessRuleDetailDTOList {
    private List<GuessRuleDetailDTO> results;
    private boolean hasNext;

    public List<GuessRuleDetailDTO> getResults() {
        return results;
    }

    public boolean isHasNext() {
        return hasNext;
    }
}
