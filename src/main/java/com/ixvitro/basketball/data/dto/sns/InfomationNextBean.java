/*
 * Holds paging state for information items: whether another page exists and the informationId to
 * ask for it with. Both start at false and 0.
 */
package com.ixvitro.basketball.data.dto.sns;

public class InfomationNextBean {
    private boolean hasNext;//是否有下一页
    private long informationId;//下一页的所起的曲id

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public long getInformationId() {
        return informationId;
    }

    public void setInformationId(long informationId) {
        this.informationId = informationId;
    }

}
