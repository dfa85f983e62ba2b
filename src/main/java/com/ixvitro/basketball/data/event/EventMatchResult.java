/*
 * Carries match rule data: either a MatchRuleDTO or a message, each paired with the success flag.
 * The two constructors fill one payload each and leave the other null.
 */
package com.ixvitro.basketball.data.event;

import com.ixvitro.basketball.data.dto.MatchRuleDTO;

/**
 * 获取赛事规则信息
 *
 */
public class EventMatchResult extends EventBaseResult{
    private MatchRuleDTO matchRuleDTO;

    /**
     * This field hides the inherited msg. The message constructor and the overridden getMsg/setMsg
     * use this field.
     */
    private String msg;

    /**
     * Rule form: msg stays null here.
     */
    public EventMatchResult(boolean isSuccess, MatchRuleDTO matchRuleDTO) {
        super();
        this.matchRuleDTO = matchRuleDTO;
        this.isSuccess = isSuccess;
    }

    public EventMatchResult(boolean isSuccess, String msg) {
        super();
        this.isSuccess = isSuccess;
        this.msg = msg;
    }

    public MatchRuleDTO getMatchRuleDTO() {
        return matchRuleDTO;
    }

    public void setMatchRuleDTO(MatchRuleDTO matchRuleDTO) {
        this.matchRuleDTO = matchRuleDTO;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    @Override
    public void setMsg(String msg) {
        this.msg = msg;
    }
}
