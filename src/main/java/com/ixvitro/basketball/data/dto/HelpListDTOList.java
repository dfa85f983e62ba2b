/*
 * One page of HelpListDTO items; hasNext is false unless set, and results is null unless set.
 */
package com.ixvitro.basketball.data.dto;

import java.util.List;

/**
 * 帮助列表分页
 */
public class HelpListDTOList {
    private List<HelpListDTO> results;
    private boolean hasNext;

    public List<HelpListDTO> getResults() {
        return results;
    }

    public boolean isHasNext() {
        return hasNext;
    }
}
