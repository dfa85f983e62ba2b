/*
 * Extends EventBaseResult with a flag string, an EventMatchOperLogReqDTO, a string payload and an
 * int code. All are fixed at construction and only readable afterwards.
 */
package com.ixvitro.basketball.data.dto.match.event;

import com.ixvitro.basketball.data.dto.EventMatchOperLogReqDTO;
import com.ixvitro.basketball.data.event.EventBaseResult;

public class RecordEventBaseResult extends EventBaseResult {
    private String modelflage;
    private EventMatchOperLogReqDTO dto;
    private String data;
    private int code;

    /**
     * Writes the inherited isSuccess field directly and sets the message through setMsg. This
     * constructor leaves code at 0.
     */
    public RecordEventBaseResult(boolean isSuccess, String msg, String modelflage, EventMatchOperLogReqDTO dto, String data) {
        this.isSuccess = isSuccess;
        setMsg(msg);
        this.modelflage = modelflage;
        this.dto = dto;
        this.data = data;
    }

    /**
     * Delegates to the five-argument constructor, then sets code, so both paths initialize the
     * shared fields the same way.
     */
    public RecordEventBaseResult(boolean isSuccess, String msg, String modelflage, EventMatchOperLogReqDTO dto, String data, int code) {
        this(isSuccess, msg, modelflage, dto, data);
        this.code = code;
    }

    public String getModelflage() {
        return modelflage;
    }

    public EventMatchOperLogReqDTO getDto() {
        return dto;
    }

    public String getData() {
        return data;
    }

    public int getCode() {
        return code;
    }
}
