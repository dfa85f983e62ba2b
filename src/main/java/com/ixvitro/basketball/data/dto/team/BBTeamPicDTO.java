/*
 * Describes one team picture, with its id, creation time, and cropped and original image URLs.
 * createTime and id are read-only here, while the two URLs and timeformat can be set.
 */
package com.ixvitro.basketball.data.dto.team;

public class BBTeamPicDTO {
    private long createTime;
    private String cutUrl;
    private long id;
    private String originalUrl;
    /**
     * Kept as its own string next to the numeric createTime, and this class never derives one from
     * the other.
     */
    private String timeformat;

    public long getCreateTime() {
        return createTime;
    }

    public String getCutUrl() {
        return cutUrl;
    }

    public void setCutUrl(String cutUrl) {
        this.cutUrl = cutUrl;
    }

    public long getId() {
        return id;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public String getTimeformat() {
        return timeformat;
    }

    public void setTimeformat(String timeformat) {
        this.timeformat = timeformat;
    }
}
