/*
 * Extends CommonResult with a LiveRoomPopupDTO payload, which is null until setData stores one.
 */
package com.ixvitro.basketball.data.dto.live;

import com.ixvitro.basketball.data.dto.CommonResult;

public class LiveRoomPopupResult extends CommonResult {


    private LiveRoomPopupDTO data;

    public LiveRoomPopupDTO getData() {
        return data;
    }

    public void setData(LiveRoomPopupDTO data) {
        this.data = data;
    }
}
