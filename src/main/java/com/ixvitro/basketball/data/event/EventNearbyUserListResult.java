/*
 * Carries the result of a nearby-users request in one of two shapes: a list of NearbyUserDTO with
 * an isRefresh flag, or a NearbyUserData payload. Three constructors build a message-only result,
 * a list result or a payload result. Each fills only its own fields and leaves the rest null or
 * false, so read the fields that match the constructor used. The success accessors only delegate
 * to EventBaseResult.
 */
package com.ixvitro.basketball.data.event;

import com.ixvitro.basketball.data.dto.NearbyUserDTO;
import com.ixvitro.basketball.result.nearby.NearbyUserData;

import java.util.List;

/**
 * 获取附近用户的结果
 *
 */

public class EventNearbyUserListResult extends EventBaseResult {
    private List<NearbyUserDTO> nearbyUserDTO;
    private boolean isRefresh;
    /**
     * This field hides the inherited msg. The message constructor and the overridden getMsg/setMsg
     * use this field, so the other two constructors leave it null.
     */
    private String msg;
    private NearbyUserData data;


    /**
     * Message form: the list and the data payload both stay null.
     */
    public EventNearbyUserListResult(boolean isSuccess, boolean isRefresh, String msg) {
        super();
        this.isSuccess = isSuccess;
        this.isRefresh = isRefresh;
        this.msg = msg;
    }

    /**
     * List form: msg and data stay null.
     */
    public EventNearbyUserListResult(boolean isSuccess, boolean isRefresh, List<NearbyUserDTO> nearbyUserDTO) {
        super();
        this.isSuccess = isSuccess;
        this.isRefresh = isRefresh;
        this.nearbyUserDTO = nearbyUserDTO;
    }

    /**
     * Payload form: isRefresh stays false, and msg and the list stay null.
     */
    public EventNearbyUserListResult(boolean isSuccess, NearbyUserData data) {
        super();
        this.isSuccess = isSuccess;
        this.data = data;
    }


    public List<NearbyUserDTO> getNearbyUserDTO() {
        return nearbyUserDTO;
    }

    public void setNearbyUserDTO(List<NearbyUserDTO> nearbyUserDTO) {
        this.nearbyUserDTO = nearbyUserDTO;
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
     * Returns the base value because it only delegates, and setSuccess below does the same.
     */
    @Override
    public boolean isSuccess() {
        return super.isSuccess();
    }

    @Override
    public void setSuccess(boolean success) {
        super.setSuccess(success);
    }

    public NearbyUserData getData() {
        return data;
    }

    public void setData(NearbyUserData data) {
        this.data = data;
    }
}
