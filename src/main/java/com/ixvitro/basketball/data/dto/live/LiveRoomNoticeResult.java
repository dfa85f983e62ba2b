/*
 * Extends CommonResult with a list of notice strings as its data; the list is null if never set.
 */
package com.ixvitro.basketball.data.dto.live;

import com.ixvitro.basketball.data.dto.CommonResult;

import java.util.List;

/**
 * 直播间公告
 */
public class LiveRoomNoticeResult extends CommonResult {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
