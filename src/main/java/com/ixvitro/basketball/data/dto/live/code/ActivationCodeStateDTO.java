/*
 * Holds a single code string, read through its only getter.
 */
package com.ixvitro.basketball.data.dto.live.code;

/**
 * 激活码状态
 */
public class ActivationCodeStateDTO {
    private String activationCode;

    public String getActivationCode() {
        return activationCode;
    }
}
