/*
 * Holds a list of ResultsBean entries plus a hasNext flag, both read-only.
 */
package com.ixvitro.basketball.data.dto.live;

import java.util.List;

/**
 * 贡献榜分页
 */
public class ContributionBean {
    private List<ResultsBean> results;
    private boolean hasNext;

    public List<ResultsBean> getResults() {
        return results;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    /**
     * One entry with a user name, an avatar URL and a double valueAmt. It has no setters, so each
     * field defaults to null or 0.0.
     */
    public static class ResultsBean {
        private String userName;
        private String avatarUrl;
        private double valueAmt;

        public String getUserName() {
            return userName;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public double getValueAmt() {
            return valueAmt;
        }
    }
}
