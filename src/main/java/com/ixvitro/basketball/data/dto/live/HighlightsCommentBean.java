package com.ixvitro.basketball.data.dto.live;

import java.util.List;

/**
 * 集锦评论分页
 */
public class HighlightsCommentBean {
    private List<ResultsBean> results;
    private boolean hasNext;

    public List<ResultsBean> getResults() {
        return results;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public static class ResultsBean {
    }
}
