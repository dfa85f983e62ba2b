/*
 * One page of WonderfulRecordDTO results; hasNext is public with no getter, so callers read the
 * field itself.
 */
package com.ixvitro.basketball.data.dto;

import java.util.List;

/**
 * 精彩视频搜索分页
 */
public class SearchRecordList {
    public List<WonderfulRecordDTO> results;
    public boolean hasNext;

    public List<WonderfulRecordDTO> getResults() {
        return results;
    }
}
