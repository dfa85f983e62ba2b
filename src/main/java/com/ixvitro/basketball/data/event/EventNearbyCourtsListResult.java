/*
 * Carries one batch of nearby courts, a message for failures and an isRefresh flag that the caller
 * passes in and reads back unchanged. One constructor builds a message-only result and the other a
 * list result. Each leaves the other form's field null. The success accessors are overridden only
 * to delegate to EventBaseResult.
 */
package com.ixvitro.basketball.data.event;

import com.ixvitro.basketball.data.dto.NearbyCourtsDTO;

import java.util.List;

/**
 * 获取附近场馆的结果
 *
 */

public class EventNearbyCourtsListResult extends EventBaseResult{
    private boolean isRefresh;
    /**
     * This field hides the inherited msg. The message constructor and the overridden getMsg/setMsg
     * use this one, so the list constructor leaves it null.
     */
    private String msg;
    private List<NearbyCourtsDTO> nearbyCourtsDTO;


    /**
     * Message form: nearbyCourtsDTO stays null.
     */
    public EventNearbyCourtsListResult(boolean isSuccess ,boolean isRefresh,String msg) {
        super();
        this.isSuccess = isSuccess;
        this.isRefresh = isRefresh;
        this.msg = msg;
    }

    /**
     * List form: msg stays null.
     */
    public EventNearbyCourtsListResult(boolean isSuccess, boolean isRefresh, List<NearbyCourtsDTO> nearbyCourtsDTO) {
        super();
        this.isSuccess = isSuccess;
        this.isRefresh = isRefresh;
        this.nearbyCourtsDTO = nearbyCourtsDTO;
    }

    public List<NearbyCourtsDTO> getNearbyCourtsDTO() {
        return nearbyCourtsDTO;
    }

    public void setNearbyCourtsDTO(List<NearbyCourtsDTO> nearbyCourtsDTO) {
        this.nearbyCourtsDTO = nearbyCourtsDTO;
    }

    public boolean getIsRefresh() {
        return isRefresh;
    }

    public void setIsRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    @Override
    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the same value as the base method because it only delegates, and setSuccess below
     * does the same.
     */
    @Override
    public boolean isSuccess() {
        return super.isSuccess();
    }

    @Override
    public void setSuccess(boolean success) {
        super.setSuccess(success);
    }
}
