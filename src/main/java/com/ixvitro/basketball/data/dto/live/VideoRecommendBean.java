/*
 * Wraps one page of recommended videos as a list of nested ResultsBean entries, with a hasNext
 * flag. Each entry holds an id, title, video and picture links, praise and comment counts and a
 * praise flag. Every entry field has a setter, so entries can be edited in place, while the page
 * itself stays read-only.
 */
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

    /**
     * Static nested class, so entries can be created without an outer VideoRecommendBean instance.
     */
    public static class ResultsBean {
        private long id;
        private String title;
        private String videoUrl;
        private String picUrl;
        private long praiseCount;
        private long commentCount;
        /**
         * False by default and independent of praiseCount; setting one leaves the other unchanged.
         */
        private boolean praise;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public long getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(long praiseCount) {
            this.praiseCount = praiseCount;
        }

        public long getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(long commentCount) {
            this.commentCount = commentCount;
        }

        public boolean isPraise() {
            return praise;
        }

        public void setPraise(boolean praise) {
            this.praise = praise;
        }
    }
}
