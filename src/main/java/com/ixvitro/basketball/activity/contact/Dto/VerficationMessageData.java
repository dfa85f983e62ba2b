/*
 * One page of verification messages as parsed from the server's data object; hasNext tells whether
 * another page follows these results.
 */
package com.ixvitro.basketball.activity.contact.Dto;

import java.util.List;

public class VerficationMessageData {
    private List<VerifyMsgDTO> results;

    public List<VerifyMsgDTO> getResults() {
        return results;
    }

    public void setResults(List<VerifyMsgDTO> results) {
        this.results = results;
    }


    private boolean hasNext;

    public boolean getHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }
}
