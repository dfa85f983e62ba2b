/*
 * Extends CommonResult with a videoCommentId long and a data String, both stored and returned as
 * given; the id is 0 and data is null until set.
 */
package com.ixvitro.basketball.data.dto.live;

import com.ixvitro.basketball.data.dto.CommonResult;

public class PostCommentFavoriteResult extends CommonResult {

    private long videoCommentId;
    private String data;

    public long getVideoCommentId() {
        return videoCommentId;
    }

    public void setVideoCommentId(long videoCommentId) {
        this.videoCommentId = videoCommentId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
