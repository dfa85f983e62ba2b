/*
 * Pairs a long number with a float zhekou; the class stores both as given and computes no price
 * from them.
 */
package com.ixvitro.basketball.data.dto.live;

public class CutPriceDTO {

    private long number;
    private float zhekou;

    public long getNumber() {
        return number;
    }

    public void setNumber(long number) {
        this.number = number;
    }

    public float getZhekou() {
        return zhekou;
    }

    public void setZhekou(float zhekou) {
        this.zhekou = zhekou;
    }
}
