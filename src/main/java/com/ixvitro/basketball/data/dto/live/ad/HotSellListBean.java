package com.ixvitro.basketball.data.dto.live.ad;

import java.util.List;

/**
 * 热卖商品分页
 */
public class HotSellListBean {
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
