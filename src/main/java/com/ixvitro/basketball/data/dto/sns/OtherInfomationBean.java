/*
 * One page of brief information entries with a hasNext flag for further pages. Each ResultsBean
 * holds an id, a title, a uri, a creation time and a read count. Every accessor is a getter, so
 * pages are read as received.
 */
package com.ixvitro.basketball.data.dto.sns;

import java.util.List;

public class OtherInfomationBean {
    private List<ResultsBean> results;
    private boolean hasNext;

    public List<ResultsBean> getResults() {
        return results;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public static class ResultsBean {
        private long createTime;
        private String informationTitle;
        /**
         * showReadCount is an int, so it reads as 0 when the value was never filled.
         */
        private int showReadCount;
        private String uri;
        private long id;

        public long getId() {
            return id;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getInformationTitle() {
            return informationTitle;
        }

        public int getShowReadCount() {
            return showReadCount;
        }

        public String getUri() {
            return uri;
        }
    }
}
