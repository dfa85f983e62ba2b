/*
 * One page of event results; hasNext tells whether another page exists.
 */
package com.ixvitro.basketball.data;

import java.util.List;

/**
 * 视频搜索赛事分页
 */
public class LiveRoomMatchInfoDTOResult {
    private List<LiveRoomMatchInfoDTO> results;
    private boolean hasNext;

    public List<LiveRoomMatchInfoDTO> getResults() {
        return results;
    }

    public boolean isHasNext() {
        return hasNext;
    }
}
