/*
 * Extends CommonResult with a data field typed as VideoCommentDTOList, null until set and returned
 * by reference.
 */
package com.ixvitro.basketball.data.dto.live;

import com.ixvitro.basketball.data.dto.CommonResult;

public class VideoCommentDTOListResult extends CommonResult {
    private VideoCommentDTOList data;

    public VideoCommentDTOList getData() {
        return data;
    }

    public void setData(VideoCommentDTOList data) {
        this.data = data;
    }


}
