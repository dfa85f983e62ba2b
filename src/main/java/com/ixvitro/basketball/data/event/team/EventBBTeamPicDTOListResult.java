/*
 * Carries a BBTeamPicDTOList with pageNumber and an int type, all set in the constructor with the
 * success flag. It keeps no pageSize or updateTime, and since no message is taken, msg stays null.
 */
package com.ixvitro.basketball.data.event.team;

import com.ixvitro.basketball.data.dto.team.BBTeamPicDTOList;
import com.ixvitro.basketball.data.event.EventBaseResult;

/**
 * 球队相册
 */
public class EventBBTeamPicDTOListResult extends EventBaseResult {
    private BBTeamPicDTOList data;
    private int pageNumber;
    private int type;

    public EventBBTeamPicDTOListResult(boolean isSuccess, BBTeamPicDTOList data, int pageNumber, int type) {
        this.isSuccess = isSuccess;
        this.data = data;
        this.pageNumber = pageNumber;
        this.type = type;
    }

    public BBTeamPicDTOList getData() {
        return data;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getType() {
        return type;
    }
}
