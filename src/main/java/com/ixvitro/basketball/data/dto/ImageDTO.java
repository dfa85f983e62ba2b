/*
 * Read-only result for one image: its id, a url and a separate thumbnailUrl, both independent
 * Strings that may each be null.
 */
package com.ixvitro.basketball.data.dto;

/**
 * 上传后的图片
 */
public class ImageDTO {
    private long id;
    private String url;
    private String thumbnailUrl;

    public long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
