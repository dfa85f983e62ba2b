/*
 * Event object that carries the outcome of a verification-message request to EventBus subscribers.
 * Each constructor fills a different subset of fields: a message list with paging flags, an error
 * text with paging flags, a bare list, or a data page with type and update time. Fields that a
 * constructor skips keep Java defaults (null, false, 0), and isSuccess is an inherited field that
 * every constructor sets.
 */
package com.ixvitro.basketball.activity.contact.Dto;

import com.ixvitro.basketball.data.event.EventBaseResult;

import java.util.List;

public class EventVerficationMessageListResult extends EventBaseResult {


    private List<VerifyMsgDTO> verifyMsgDTO;
    private String msg;
    private boolean hasNext;
    private boolean isRefresh;

    /**
     * Success form posted by GetVerificationMessageManager; isRefresh is echoed from the request
     * so the receiver knows whether to replace the list or append to it.
     */
    public EventVerficationMessageListResult(boolean isSuccess, List<VerifyMsgDTO> verifyMsgDTO, boolean hasNext, boolean isRefresh) {
        this.verifyMsgDTO = verifyMsgDTO;
        this.isSuccess = isSuccess;
        this.hasNext = hasNext;
        this.isRefresh = isRefresh;
    }




    public EventVerficationMessageListResult(boolean isSuccess, List<VerifyMsgDTO> verifyMsgDTO) {
        this.verifyMsgDTO = verifyMsgDTO;
        this.isSuccess = isSuccess;
    }

    /**
     * Failure form: msg holds either the server's message or the transport failure reason.
     */
    public EventVerficationMessageListResult(boolean isSuccess, String msg, boolean hasNext, boolean isRefresh) {
        this.msg = msg;
        this.isSuccess = isSuccess;
        this.hasNext = hasNext;
        this.isRefresh = isRefresh;
    }

    private VerficationMessageData data;
    private int type;
    private long updateTime;

    public EventVerficationMessageListResult(boolean isSuccess, VerficationMessageData data, int type, long updateTime) {
        this.isSuccess = isSuccess;
        this.data = data;
        this.type = type;
        this.updateTime = updateTime;
    }

    public VerficationMessageData getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public List<VerifyMsgDTO> getVerifyMsgDTO() {
        return verifyMsgDTO;
    }

    public void setVerifyMsgDTO(List<VerifyMsgDTO> verifyMsgDTO) {
        this.verifyMsgDTO = verifyMsgDTO;
    }


    /**
     * Returns this class's own msg field, which only the String constructor and setMsg fill.
     */
    @Override
    public String getMsg() {
        return msg;
    }

    @Override
    public void setMsg(String msg) {
        this.msg = msg;
    }


    public boolean getHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public boolean getIsRefresh() {
        return isRefresh;
    }

    public void setIsRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
