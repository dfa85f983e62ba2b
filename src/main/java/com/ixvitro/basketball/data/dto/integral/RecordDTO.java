/*
 * Read-only history entry with an apply time, goods name and logo, express company and order
 * strings, an integral amount and a money amount.
 */
package com.ixvitro.basketball.data.dto.integral;

public class RecordDTO {
    private long applyTime;
    private String expressCompany;
    private String expressOrder;
    private String goodsLogo;
    private String goodsName;
    private int integral;
    private double money;
    /**
     * cash is a boolean exposed through isCash that starts false, and like every field here it has
     * no setter.
     */
    private boolean cash;

    public long getApplyTime() {
        return applyTime;
    }

    public String getExpressCompany() {
        return expressCompany;
    }

    public String getExpressOrder() {
        return expressOrder;
    }

    public String getGoodsLogo() {
        return goodsLogo;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getIntegral() {
        return integral;
    }

    public double getMoney() {
        return money;
    }

    public boolean isCash() {
        return cash;
    }
}
