/*
 * Wraps one page of VideoCommentDTO results, with a hasNext flag that says whether more follow.
 */
package com.ixvitro.basketball.data.dto.live;

import java.util.List;

/**
 * 视频评论分页
 */
public class VideoCommentDTOList {
    private List<VideoCommentDTO> results;
    private boolean hasNext;

    public List<VideoCommentDTO> getResults() {
        return results;
    }

    public boolean isHasNext() {
        return hasNext;
    }
}
