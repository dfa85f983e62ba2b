/*
 * Holds one guess option's betting terms: whether gold or points may be staked, its odds, and the
 * id of its rule detail.
 */
package com.ixvitro.basketball.data.dto.live.guessmatch;

public class GoldAndIntegralDTO {
    private boolean isAllowGold;// 是否允许使用金币投注
    private boolean isAllowIntegral;// 是否允许使用积分投注
    private double guessRate;// 竞猜赔率
    private long guessRuleDetailId;// 竞猜规则详情ID

    /**
     * Under JavaBeans naming, this getter and setAllowGold expose the property as allowGold, not
     * isAllowGold; the points flag below follows the same pattern.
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

    public double getGuessRate() {
        return guessRate;
    }

    public void setGuessRate(double guessRate) {
        this.guessRate = guessRate;
    }

    public long getGuessRuleDetailId() {
        return guessRuleDetailId;
    }

    public void setGuessRuleDetailId(long guessRuleDetailId) {
        this.guessRuleDetailId = guessRuleDetailId;
    }
}
