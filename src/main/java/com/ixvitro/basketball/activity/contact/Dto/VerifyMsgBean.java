/*
 * One page of verification messages, with hasNext telling whether more pages follow.
 */
package com.ixvitro.basketball.activity.contact.Dto;

import java.util.List;

/**
 * 验证消息分页
 */
public class VerifyMsgBean {
    private List<VerifyMsgDTO> results;
    /**
     * When false, this page is the last one.
     */
    private boolean hasNext;

    public List<VerifyMsgDTO> getResults() {
        return results;
    }

    public boolean isHasNext() {
        return hasNext;
    }
}
