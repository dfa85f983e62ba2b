/*
 * Outer object wrapping one pushed ad as a DataBean; both levels expose getters only.
 */
package com.ixvitro.basketball.data;

/**
 * 直播间广告推送
 */
public class LiveAdBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Prices are kept as strings and come back exactly as stored, with no numeric parsing;
     * commodityUri and commodityUrl are separate fields.
     */
    public static class DataBean {
        private long adPushHistoryId;
        private int userType;
        private String nick;
        private String commodityName;
        private String commodityUri;
        private String commodityUrl;
        private String commodityFinalPrice;
        private String commodityFormerPrice;

        public long getAdPushHistoryId() {
            return adPushHistoryId;
        }

        public int getUserType() {
            return userType;
        }

        public String getNick() {
            return nick;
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
    }
}
