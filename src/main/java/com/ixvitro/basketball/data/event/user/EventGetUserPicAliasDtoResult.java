/*
 * Returns user picture and alias entries for a group or team id, together with a success flag and
 * an optional type value telling the receiver which case produced them.
 */
package com.ixvitro.basketball.data.event.user;

import com.ixvitro.basketball.data.dto.user.GetUserPicAliasDto;
import com.ixvitro.basketball.data.event.EventBaseResult;

import java.util.List;

public class EventGetUserPicAliasDtoResult extends EventBaseResult {
    private long groupOrTeamId;
    private List<GetUserPicAliasDto> data;

    private int type;//用于区分创建群组 还是加入球队

    /**
     * Three-argument form leaves type at its default 0, so a receiver checking type sees 0 for
     * instances built this way.
     */
    public EventGetUserPicAliasDtoResult(boolean isSuccess, List<GetUserPicAliasDto> data, long groupOrTeamId) {
        this.isSuccess = isSuccess;
        this.data = data;
        this.groupOrTeamId = groupOrTeamId;
    }


    /**
     * Four-argument form stores type as given, with no range check.
     */
    public EventGetUserPicAliasDtoResult(boolean isSuccess, List<GetUserPicAliasDto> data, long groupOrTeamId, int type) {
        this.isSuccess = isSuccess;
        this.data = data;
        this.groupOrTeamId = groupOrTeamId;
        this.type = type;
    }

    public List<GetUserPicAliasDto> getData() {
        return data;
    }

    public void setData(List<GetUserPicAliasDto> data) {
        this.data = data;
    }

    public long getGroupOrTeamId() {
        return groupOrTeamId;
    }

    public void setGroupOrTeamId(long groupOrTeamId) {
        this.groupOrTeamId = groupOrTeamId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
