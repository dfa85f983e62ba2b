/*
 * Describes one live-room guess rule. It records whether gold and points betting are allowed, each
 * one's per-person cap, a preset score, whether betting is open and a description. It also holds
 * the list of GuessDetailBetDTO options a user can bet on, and it is the payload of
 * GuessRuleDetailDTOResult. The getters and setters store and return values without any checks.
 */
package com.ixvitro.basketball.data.dto.live.guessmatch;

import java.util.List;

/**
 * description：直播间竞猜
 */

public class GuessRuleDetailDTO {
    private long guessRuleId;// 规则ID
    private boolean isAllowGold;// 是否允许使用金币投注
    private boolean isAllowIntegral;// 是否允许使用积分投注
    /**
     * Both caps are boxed Longs, so null is possible and distinct from 0. Unboxing a null cap into
     * a long throws NullPointerException.
     */
    private Long maxPersonGold;// 投注个人上限金币数量
    private Long maxPersonIntegral;// 投注个人上限积分数量
    private Double presetScore;// 预设积分
    private boolean canBet;// 是否可以投注
    private String ruleDesc;// 竞猜规则描述
    /**
     * Can be null or empty, since nothing here requires at least one option.
     */
    private List<GuessDetailBetDTO> guessDetailBetList;// 竞猜规则List

    public long getGuessRuleId() {
        return guessRuleId;
    }

    public void setGuessRuleId(long guessRuleId) {
        this.guessRuleId = guessRuleId;
    }

    /**
     * JavaBeans naming turns these accessor pairs into the properties allowGold and allowIntegral,
     * matching GoldAndIntegralDTO.
     */
    public boolean isAllowGold() {
        return isAllowGold;
    }

    public void setAllowGold(boolean allowGold) {
        isAllowGold = allowGold;
    }

    public boolean isAllowIntegral() {
        return isAllowIntegral;
    }

    public void setAllowIntegral(boolean allowIntegral) {
        isAllowIntegral = allowIntegral;
    }

    public Long getMaxPersonGold() {
        return maxPersonGold;
    }

    public void setMaxPersonGold(Long maxPersonGold) {
        this.maxPersonGold = maxPersonGold;
    }

    public Long getMaxPersonIntegral() {
        return maxPersonIntegral;
    }

    public void setMaxPersonIntegral(Long maxPersonIntegral) {
        this.maxPersonIntegral = maxPersonIntegral;
    }

    public Double getPresetScore() {
        return presetScore;
    }

    public void setPresetScore(Double presetScore) {
        this.presetScore = presetScore;
    }

    public boolean isCanBet() {
        return canBet;
    }

    public void setCanBet(boolean canBet) {
        this.canBet = canBet;
    }

    public String getRuleDesc() {
        return ruleDesc;
    }

    public void setRuleDesc(String ruleDesc) {
        this.ruleDesc = ruleDesc;
    }

    public List<GuessDetailBetDTO> getGuessDetailBetList() {
        return guessDetailBetList;
    }

    public void setGuessDetailBetList(List<GuessDetailBetDTO> guessDetailBetList) {
        this.guessDetailBetList = guessDetailBetList;
    }
}
