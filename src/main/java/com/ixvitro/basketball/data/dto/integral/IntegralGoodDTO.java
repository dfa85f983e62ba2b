/*
 * Read-only item with an id, name, content, picture URL, an exchange type string, an int integral
 * price and a double money price. All fields stay at their defaults unless written reflectively.
 */
package com.ixvitro.basketball.data.dto.integral;

public class IntegralGoodDTO {
    private String content;
    private String exchangeType;
    private long id;
    private int integral;
    private double money;
    private String name;
    private String picurl;

    public String getContent() {
        return content;
    }

    public String getExchangeType() {
        return exchangeType;
    }

    public long getId() {
        return id;
    }

    public int getIntegral() {
        return integral;
    }

    public double getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }

    public String getPicurl() {
        return picurl;
    }
}
