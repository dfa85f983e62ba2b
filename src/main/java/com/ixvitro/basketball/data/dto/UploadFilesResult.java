/*
 * Extends CommonResult with one ImageDTO payload in a private data field.
 */
package com.ixvitro.basketball.data.dto;

public class UploadFilesResult extends CommonResult {

    private ImageDTO data;

    public ImageDTO getData() {
        return data;
    }

    public void setData(ImageDTO data) {
        this.data = data;
    }
}
