/*
 * Read-only help article with catalog, content and an updateTime held as a String, so no date
 * parsing happens here.
 */
package com.ixvitro.basketball.data.dto;

/**
 * 帮助详情
 */
public class HelpDetailDTO {
    private String catalog;
    private String content;
    private String updateTime;

    public String getCatalog() {
        return catalog;
    }

    public String getContent() {
        return content;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
