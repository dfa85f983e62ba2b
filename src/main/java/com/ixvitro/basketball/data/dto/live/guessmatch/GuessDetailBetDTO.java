/*
 * Describes one option a user can bet on within a guess rule. It holds the option's id,
 * description, odds and bet multiplier, the top bettor with their total gold, the current user's
 * own gold bet, and whether the option is selected. GuessRuleDetailDTO holds a list of these.
 */
package com.ixvitro.basketball.data.dto.live.guessmatch;

public class GuessDetailBetDTO {
    private long guessRuleDetailId;// 竞猜规则详情ID
    private String detailDesc;// 竞猜规则描述
    /**
     * A boxed Double, so it can be null. Unboxing a null into a double throws
     * NullPointerException. The odds in GoldAndIntegralDTO are a primitive and default to 0
     * instead.
     */
    private Double guessRate;// 竞猜赔率
    private int betRate; // 投注倍率
    private String betMaxUserAlias;// 竞猜总金币最多的用户
    private long betMaxGold;// 竞猜最多的总金币数
    private long myBetGold;// 我投注的金币
    private boolean isSelect;// 是否选中

    public long getGuessRuleDetailId() {
        return guessRuleDetailId;
    }

    public void setGuessRuleDetailId(long guessRuleDetailId) {
        this.guessRuleDetailId = guessRuleDetailId;
    }

    public String getDetailDesc() {
        return detailDesc;
    }

    public void setDetailDesc(String detailDesc) {
        this.detailDesc = detailDesc;
    }

    public Double getGuessRate() {
        return guessRate;
    }

    public void setGuessRate(Double guessRate) {
        this.guessRate = guessRate;
    }

    public int getBetRate() {
        return betRate;
    }

    public void setBetRate(int betRate) {
        this.betRate = betRate;
    }

    public String getBetMaxUserAlias() {
        return betMaxUserAlias;
    }

    public void setBetMaxUserAlias(String betMaxUserAlias) {
        this.betMaxUserAlias = betMaxUserAlias;
    }

    public long getBetMaxGold() {
        return betMaxGold;
    }

    public void setBetMaxGold(long betMaxGold) {
        this.betMaxGold = betMaxGold;
    }

    public long getMyBetGold() {
        return myBetGold;
    }

    public void setMyBetGold(long myBetGold) {
        this.myBetGold = myBetGold;
    }

    /**
     * Paired with setSelect, JavaBeans naming exposes this as the property select.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
