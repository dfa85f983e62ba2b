/*
 * Holds one video's details: id, title, video and picture links, creation time, view count, praise
 * count and a praise flag. Every field except picUrl has a setter, so callers can update the
 * counts and the flag in place.
 */
package com.ixvitro.basketball.data.dto.live;

/**
 * 集锦视频详情
 */
public class VideoDetailBean {
    private long id;
    private String title;
    private String videoUrl;
    private String picUrl;
    private long createTime;
    private long pageView;
    private long praiseCount;
    /**
     * The field is named isPraise, which gives the accessors isIsPraise and setIsPraise. Renaming
     * any of them changes the property name that JavaBeans-style tools derive from them.
     */
    private boolean isPraise;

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

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getPageView() {
        return pageView;
    }

    public void setPageView(long pageView) {
        this.pageView = pageView;
    }

    public long getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(long praiseCount) {
        this.praiseCount = praiseCount;
    }

    public boolean isIsPraise() {
        return isPraise;
    }

    public void setIsPraise(boolean isPraise) {
        this.isPraise = isPraise;
    }
}
