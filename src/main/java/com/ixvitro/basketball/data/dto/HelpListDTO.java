/*
 * Read-only id and title for one help entry in a HelpListDTOList page.
 */
package com.ixvitro.basketball.data.dto;

/**
 * 帮助列表项
 */
public class HelpListDTO {
    private long id;
    private String title;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
