/*
 * Carries the result of a win-event list request: a success flag plus either a message (first
 * two-argument form) or a list of WinEventDTO, together with a Modelflage string copied from the
 * caller.
 */
package com.ixvitro.basketball.data.event.match.event;

import com.ixvitro.basketball.data.dto.WinEventDTO;
import com.ixvitro.basketball.data.event.EventBaseResult;

import java.util.List;

/**
 * 荣誉信息列表查询请求返回类，接收由EventBus事件发送总线发送过来的反馈，作为接收实体对象
 *
 */
public class EventWinEventDTOResult extends EventBaseResult {
    private List<WinEventDTO> winEventDTO;

    /**
     * Starts as an empty string, so the no-argument constructor leaves it non-null; the other
     * constructors overwrite it with whatever is passed, null included.
     */
    private String Modelflage = "";

    public EventWinEventDTOResult() {
    }

    /**
     * Failure form: sets msg and leaves winEventDTO null.
     */
    public EventWinEventDTOResult(boolean isSuccess, String msg, String modelflage) {
        this.msg = msg;
        this.isSuccess = isSuccess;
        Modelflage = modelflage;
    }

    /**
     * Success form: stores the list as given and does not set msg.
     */
    public EventWinEventDTOResult(boolean isSuccess, List<WinEventDTO> winEventDTO, String modelflage) {
        this.isSuccess = isSuccess;
        this.winEventDTO = winEventDTO;
        Modelflage = modelflage;
    }

    public List<WinEventDTO> getWinEventDTO() {
        return winEventDTO;
    }

    public void setWinEventDTO(List<WinEventDTO> winEventDTO) {
        this.winEventDTO = winEventDTO;
    }

    public String getModelflage() {
        return Modelflage;
    }

    public void setModelflage(String modelflage) {
        Modelflage = modelflage;
    }
}
