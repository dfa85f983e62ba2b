/*
 * Wraps one LiveMatchDTO in a package-private data field and does not extend CommonResult.
 */
package com.ixvitro.basketball.data.dto.live;

public class ChangeLiveRoomDTO {
    LiveMatchDTO data;

    public LiveMatchDTO getData() {
        return data;
    }

    public void setData(LiveMatchDTO data) {
        this.data = data;
    }
}
