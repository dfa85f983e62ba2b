/*
 * Wraps one page of item entries with a hasNext flag. Each nested ResultsBean has an id, title,
 * picture, price, item link and integer user type, all read-only.
 */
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
        private long id;
        private String title;
        private String pic;
        /**
         * A String, so the price is kept as text rather than parsed as a number.
         */
        private String price;
        private String itemUrl;
        private int userType;   // 0 淘宝 1 天猫

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }

        public String getPrice() {
            return price;
        }

        public String getItemUrl() {
            return itemUrl;
        }

        public int getUserType() {
            return userType;
        }
    }
}
