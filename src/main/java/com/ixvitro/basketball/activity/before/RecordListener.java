/*
 * Package-private callback interface that declares three notifications: a start/pause change, an
 * event entry with a reset flag, and the current operation-log request DTO.
 */
package com.ixvitro.basketball.activity.before;

import com.ixvitro.basketball.data.dto.EventMatchOperLogReqDTO;

/**
 * 记录表的接口
 */
interface RecordListener {
    // 定义事件的内容
    public void changeStartorPause(boolean isfresh);

    public void entrybuEvent(boolean isreset);

    public void currentDto(EventMatchOperLogReqDTO dto);
}
