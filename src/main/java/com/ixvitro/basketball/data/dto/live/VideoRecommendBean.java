package com.ixvitro.basketball.data.dto.live;

import java.util.List;

/**
 * 集锦推荐分页
 */
public class VideoRecommendBean {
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
