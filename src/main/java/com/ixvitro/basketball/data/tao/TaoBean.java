/*
 * Holds a commodity list response. It has the two lists described in the class comment and a
 * hasNext flag, and each DataBean carries item fields, ad commodity fields, and two local display
 * values. Only userType, state and timer have setters, so these are the only values that can
 * change after the object exists. Any field that is never filled stays null or 0.
 */
package com.ixvitro.basketball.data.tao;

import java.util.List;

/**
 * 淘宝客商品: 搜索结果在 data, 分页列表在 results
 */
public class TaoBean {
    private List<DataBean> data;
    private List<DataBean> results;
    /**
     * Defaults to false until set.
     */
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

    /**
     * One commodity entry. The fields from numIid to nick and from adCommodityId to uri describe
     * the commodity, while state and timer hold values the list screen keeps for its own display.
     */
    public static class DataBean {
        private long numIid;
        private String title;
        private String pictUrl;
        private String itemUrl;
        /**
         * Prices are kept as strings exactly as received, so they must be parsed before any
         * comparison or arithmetic; the same holds for commodityFinalPrice and
         * commodityFormerPrice.
         */
        private String reservePrice;
        private String zkFinalPrice;
        private int userType;   // 0 淘宝 1 天猫
        private String nick;
        private long adCommodityId;
        private long adPushHistoryId;
        private String commodityName;
        private String commodityUri;
        private String commodityUrl;
        private String commodityFinalPrice;
        private String commodityFormerPrice;
        private String uri;
        private int state;   // 本地列表状态
        private String timer;   // 本地推送倒计时文字

        public long getNumIid() {
            return numIid;
        }

        public String getTitle() {
            return title;
        }

        public String getPictUrl() {
            return pictUrl;
        }

        public String getItemUrl() {
            return itemUrl;
        }

        public String getReservePrice() {
            return reservePrice;
        }

        public String getZkFinalPrice() {
            return zkFinalPrice;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public String getNick() {
            return nick;
        }

        public long getAdCommodityId() {
            return adCommodityId;
        }

        public long getAdPushHistoryId() {
            return adPushHistoryId;
        }

        public String getCommodityName() {
            return commodityName;
        }

        public String getCommodityUri() {
            return commodityUri;
        }

        public String getCommodityUrl() {
            return commodityUrl;
        }

        public String getCommodityFinalPrice() {
            return commodityFinalPrice;
        }

        public String getCommodityFormerPrice() {
            return commodityFormerPrice;
        }

        public String getUri() {
            return uri;
        }

        public int getState() {
            return state;
        }

        /**
         * state and timer are changed in place on the same object. Any list that holds this entry
         * sees the new display state without building a new entry.
         */
        public void setState(int state) {
            this.state = state;
        }

        public String getTimer() {
            return timer;
        }

        public void setTimer(String timer) {
            this.timer = timer;
        }
    }
}
