/*
 * Read-only video details: anchor id, name and avatar, host and guest names, and three separate
 * video address fields.
 */
package com.ixvitro.basketball.data.dto;

/**
 * 视频详情
 */
public class VideoDetailDTO {
    private long anchorId;
    private String anchorName;
    private String anchorAvatar;
    private String hostName;
    private String guestName;
    /**
     * Nothing here links videoSrc, videoStreamUrl and videoHlsStream, so any of them can be null
     * while others are set, and a caller has to check the one it uses.
     */
    private String videoSrc;
    private String videoStreamUrl;
    private String videoHlsStream;

    public long getAnchorId() {
        return anchorId;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public String getAnchorAvatar() {
        return anchorAvatar;
    }

    public String getHostName() {
        return hostName;
    }

    public String getGuestName() {
        return guestName;
    }

    public String getVideoSrc() {
        return videoSrc;
    }

    public String getVideoStreamUrl() {
        return videoStreamUrl;
    }

    public String getVideoHlsStream() {
        return videoHlsStream;
    }
}
