/*
 * Extends CommonResult with two private strings, a data payload and platformStr, each with its own
 * getter and setter and no checks.
 */
package com.ixvitro.basketball.data.dto;

public class UnbindPhoneResult extends CommonResult {
    private String data;
    private String platformStr;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getPlatformStr() {
        return platformStr;
    }

    public void setPlatformStr(String platformStr) {
        this.platformStr = platformStr;
    }
}
