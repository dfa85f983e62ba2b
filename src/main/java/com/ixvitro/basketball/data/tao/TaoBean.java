package com.ixvitro.basketball.data.tao;

import java.util.List;

/**
 * 淘宝客商品: 搜索结果在 data, 分页列表在 results
 */
public class TaoBean {
    private List<DataBean> data;
    private List<DataBean> results;
    private boolean hasNext;

    public List<DataBean> getData() {
        return data;
    }

    public List<DataBean> getResults() {
        return results;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public static class DataBean {
    }
}
