/*
 * Extends CommonResult with a single data field holding one VideoCommentDTO, null until set and
 * returned by reference.
 */
package com.ixvitro.basketball.data.dto.live;

import com.ixvitro.basketball.data.dto.CommonResult;

public class VideoCommentDetailDTOResult extends CommonResult {
    private VideoCommentDTO data;

    public VideoCommentDTO getData() {
        return data;
    }

    public void setData(VideoCommentDTO data) {
        this.data = data;
    }
}
