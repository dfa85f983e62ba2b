/*
 * One page of account-flow records plus a flag for whether a further page exists; results stays
 * null and hasNext false until set.
 */
package com.ixvitro.basketball.data.dto;

import java.util.List;

/**
 * @类说明: 充值列表类
 */
public class AccountflowDTOList {

    private List<AccountflowDTO> results; // 充值列表数据
    private boolean hasNext; // 是否有下一页

    public List<AccountflowDTO> getResults() {
        return results;
    }

    public void setResults(List<AccountflowDTO> results) {
        this.results = results;
    }

    public boolean getHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }
}
