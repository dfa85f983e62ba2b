/*
 * Holds a single package-private int flag, which reads 0 until set.
 */
package com.ixvitro.basketball.data.dto.integral;

public class ChangeSuccessDTO {

    int flag;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
