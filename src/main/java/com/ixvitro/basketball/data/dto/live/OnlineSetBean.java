/*
 * Holds one flag, one integer type code and a list of entries, each entry being three ints named
 * timeInterval, rewardSet and value. The flag and the list are independent, so onlineRewardSet may
 * be false while the list has entries, or true while the list is null.
 */
package com.ixvitro.basketball.data.dto.live;

import java.util.List;

public class OnlineSetBean {

    private boolean onlineRewardSet;
    private int onlineType;
    /**
     * Null until set; the list is kept by reference and its order is whatever the caller supplied.
     */
    private List<OnlineRewardSetDtosBean> onlineRewardSetDtos;

    public boolean isOnlineRewardSet() {
        return onlineRewardSet;
    }

    public void setOnlineRewardSet(boolean onlineRewardSet) {
        this.onlineRewardSet = onlineRewardSet;
    }

    public int getOnlineType() {
        return onlineType;
    }

    public void setOnlineType(int onlineType) {
        this.onlineType = onlineType;
    }

    public List<OnlineRewardSetDtosBean> getOnlineRewardSetDtos() {
        return onlineRewardSetDtos;
    }

    public void setOnlineRewardSetDtos(List<OnlineRewardSetDtosBean> onlineRewardSetDtos) {
        this.onlineRewardSetDtos = onlineRewardSetDtos;
    }

    /**
     * All three ints start at 0 and accept any value, including negatives; nothing here checks
     * that timeInterval is positive.
     */
    public static class OnlineRewardSetDtosBean {
        private int timeInterval;
        private int rewardSet;
        private int value;

        public int getTimeInterval() {
            return timeInterval;
        }

        public void setTimeInterval(int timeInterval) {
            this.timeInterval = timeInterval;
        }

        public int getRewardSet() {
            return rewardSet;
        }

        public void setRewardSet(int rewardSet) {
            this.rewardSet = rewardSet;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
}
