/*
 * Carries one page of members for a team back to the receiver. The success constructor takes the
 * whole BBmemberResults and, when it is non-null, copies its hasNext flag and results list into
 * separate fields that have their own getters. The failure constructor stores a reason string
 * instead and sets no payload. Both constructors record the teamId, updateTime, pageNumber and
 * pageSize passed in. The class is Serializable with a fixed serialVersionUID.
 */
package com.ixvitro.basketball.data.event.team;

import com.ixvitro.basketball.data.dto.team.BBTeamMemberDTO;
import com.ixvitro.basketball.data.dto.team.BBmemberResults;
import com.ixvitro.basketball.data.event.EventBaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * 球队信息查询的接收实体类，接收由EventBus事件发送总线发送过来的反馈，作为接收实体对象
 *
 */
public class EventBBTeamMemberDTOResult extends EventBaseResult implements Serializable {
    private BBmemberResults data;// 由服务器返回的结果值
    public long teamId;// 球队ID
    public long updateTime;// 最后更新时间戳
    public int pageNumber;
    public int pageSize;
    private List<BBTeamMemberDTO> results;
    /**
     * Stays false whenever data is null or the failure constructor is used, so a caller paging on
     * this flag stops there.
     */
    private boolean hasNext;//下一页标志

    /**
     * Set only by the failure constructor or setResion; the success constructor leaves it null.
     */
    private String resion;


    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }


    /**
     * Fixed value keeps serialized instances readable as long as the field layout does not change.
     */
    private static final long serialVersionUID = -2718014812257348819L;

    public BBmemberResults getData() {
        return data;
    }

    public void setData(BBmemberResults data) {
        this.data = data;
    }

    public long getTeamId() {
        return teamId;
    }

    public void setTeamId(long teamId) {
        this.teamId = teamId;
    }

    public EventBBTeamMemberDTOResult(boolean isSuccess, BBmemberResults data,
                                      long teamId, long updateTime, int pageNumber,
                                      int pageSize) {
        this.isSuccess = isSuccess;
        this.data = data;
        // With null data, results stays null and hasNext stays false, while data itself is still
        // stored as null.
        if (data != null) {
            this.hasNext = data.isHasNext();
            this.results = data.getResults();
        }
        this.teamId = teamId;
        this.updateTime = updateTime;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;

    }

    /**
     * Failure form: data and results stay null and hasNext false; the reason goes into resion, not
     * into the base msg.
     */
    public EventBBTeamMemberDTOResult(boolean isSuccess, String resion,
                                      long teamId, long updateTime, int pageNumber,
                                      int pageSize) {
        this.isSuccess = isSuccess;
        this.resion = resion;
        this.teamId = teamId;
        this.updateTime = updateTime;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;

    }

    public List<BBTeamMemberDTO> getResults() {
        return results;

    }

    /**
     * Changes only the results field; data is left as it is.
     */
    public void setResults(List<BBTeamMemberDTO> results) {
        this.results = results;
    }

    public boolean getHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }


    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getResion() {
        return resion;
    }

    public void setResion(String resion) {
        this.resion = resion;
    }
}
