/*
 * Holds one id and title pair, read through getters only, with no setters.
 */
package com.ixvitro.basketball.data.dto.live;

/**
 * 集锦标题
 */
public class HighlightsTitleListBean {
    private long id;
    private String title;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
