/*
 * Read-only holder for the platform type of one account binding.
 */
package com.ixvitro.basketball.data.dto.user;

public class PlatformBindInfo {
    private String platformType;

    public String getPlatformType() {
        return platformType;
    }
}
