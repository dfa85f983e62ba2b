/*
 * Holds one album with an id, name, count and its list of highlight records; only three fields
 * have getters, so videoList is read through the public field.
 */
package com.ixvitro.basketball.data.dto;

import java.util.List;

/**
 * 精彩集锦专辑
 */
public class AlbumDTO {
    public long id;
    public String albumName;
    /**
     * videoSize is a separate number; nothing here keeps it equal to videoList.size().
     */
    public int videoSize;
    public List<WonderfulRecordDTO> videoList;

    public long getId() {
        return id;
    }

    public String getAlbumName() {
        return albumName;
    }

    public int getVideoSize() {
        return videoSize;
    }
}
