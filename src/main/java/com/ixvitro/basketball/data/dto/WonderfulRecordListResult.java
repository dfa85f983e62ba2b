/*
 * Extends CommonResult with a public data list of WonderfulRecordDTO entries.
 */
package com.ixvitro.basketball.data.dto;

import java.util.List;

public class WonderfulRecordListResult extends CommonResult {
    public List<WonderfulRecordDTO> data;
}
