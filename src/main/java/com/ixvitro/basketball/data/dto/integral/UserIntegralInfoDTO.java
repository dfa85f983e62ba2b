/*
 * Read-only counterpart of ReqUserIntegralInfoDTO that adds an int integral. There are no setters,
 * so every value stays at its default unless written reflectively.
 */
package com.ixvitro.basketball.data.dto.integral;

public class UserIntegralInfoDTO {
    private String address;
    private int integral;
    private String name;
    private String postCode;
    private String telphone;

    public String getAddress() {
        return address;
    }

    public int getIntegral() {
        return integral;
    }

    public String getName() {
        return name;
    }

    public String getPostCode() {
        return postCode;
    }

    public String getTelphone() {
        return telphone;
    }
}
