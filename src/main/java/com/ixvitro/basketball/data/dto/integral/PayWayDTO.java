/*
 * Payment option with a name, an int price, a double money amount and a select flag.
 */
package com.ixvitro.basketball.data.dto.integral;

public class PayWayDTO {
    private double money;
    private String payName;
    private int price;
    private boolean select;

    /**
     * Sets all four fields at once. After construction only price and select can change, while
     * payName and money stay fixed.
     */
    public PayWayDTO(String payName, int price, boolean select, double money) {
        this.payName = payName;
        this.price = price;
        this.select = select;
        this.money = money;
    }

    public double getMoney() {
        return money;
    }

    public String getPayName() {
        return payName;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
