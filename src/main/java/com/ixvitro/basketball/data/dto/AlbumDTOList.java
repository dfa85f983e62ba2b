/*
 * Wraps one page of AlbumDTO results; getResults returns the stored list, or null if none was set.
 */
package com.ixvitro.basketball.data.dto;

import java.util.List;

/**
 * 专辑分页列表
 */
public class AlbumDTOList {
    private List<AlbumDTO> results;

    public List<AlbumDTO> getResults() {
        return results;
    }
}
