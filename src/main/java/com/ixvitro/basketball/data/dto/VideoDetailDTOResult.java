/*
 * Extends CommonResult with one VideoDetailDTO payload in a private data field behind accessors.
 */
package com.ixvitro.basketball.data.dto;

public class VideoDetailDTOResult extends CommonResult {

    private VideoDetailDTO data;

    public VideoDetailDTO getData() {
        return data;
    }

    public void setData(VideoDetailDTO data) {
        this.data = data;
    }
}
