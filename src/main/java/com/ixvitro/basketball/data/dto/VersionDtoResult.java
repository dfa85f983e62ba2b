/*
 * Extends CommonResult with one VersionDto payload in a private data field.
 */
package com.ixvitro.basketball.data.dto;

public class VersionDtoResult extends CommonResult {

    private VersionDto data;

    public VersionDto getData() {
        return data;
    }

    public void setData(VersionDto data) {
        this.data = data;
    }
}
