/*
 * Wraps one page of ActivationCodeStateDTO entries. Besides hasNext, it also carries totalElement,
 * a long count.
 */
package com.ixvitro.basketball.data.dto.live.code;

import java.util.List;

/**
 * 激活码分页
 */
public class ActivationCodeStateList {
    private List<ActivationCodeStateDTO> results;
    private long totalElement;
    private boolean hasNext;

    public List<ActivationCodeStateDTO> getResults() {
        return results;
    }

    public long getTotalElement() {
        return totalElement;
    }

    public boolean isHasNext() {
        return hasNext;
    }
}
