/*
 * Pairs a single GuessRuleDetailDTO payload with a guess type string, on top of the fields
 * inherited from CommonResult.
 */
package com.ixvitro.basketball.data.dto.live.guessmatch;

import com.ixvitro.basketball.data.dto.CommonResult;

public class GuessRuleDetailDTOResult extends CommonResult {
    private GuessRuleDetailDTO data;
    /**
     * The guess type is held as free text beside the payload.
     */
    private String guessType; // 竞猜类型

    public GuessRuleDetailDTO getData() {
        return data;
    }

    public void setData(GuessRuleDetailDTO data) {
        this.data = data;
    }

    public String getGuessType() {
        return guessType;
    }

    public void setGuessType(String guessType) {
        this.guessType = guessType;
    }
}
