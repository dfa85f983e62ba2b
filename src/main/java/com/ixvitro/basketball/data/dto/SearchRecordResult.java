/*
 * Extends CommonResult with one public field, data, holding a SearchRecordList.
 */
package com.ixvitro.basketball.data.dto;

public class SearchRecordResult extends CommonResult {
    public SearchRecordList data;
}
