/*
 * Write-only contact payload of address, name, postCode and telphone strings. It has the same
 * fields as the read-only UserIntegralInfoDTO except the integral count.
 */
package com.ixvitro.basketball.data.dto.integral;

public class ReqUserIntegralInfoDTO {
    private String address;
    private String name;
    private String postCode;
    private String telphone;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }
}
