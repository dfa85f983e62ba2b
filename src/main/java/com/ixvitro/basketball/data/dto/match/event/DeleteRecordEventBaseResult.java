/*
 * Extends EventBaseResult with a model flag string and an int code, all set together with the
 * success state and message through the one four-argument constructor.
 */
package com.ixvitro.basketball.data.dto.match.event;

import com.ixvitro.basketball.data.event.EventBaseResult;

public class DeleteRecordEventBaseResult extends EventBaseResult {
    private String Modelflage;


    /**
     * 返回信息
     */
    private String msg;

    /**
     * This class declares its own msg, which hides the inherited one; these overrides read and
     * write this field, and the constructor fills it too.
     */
    @Override
    public String getMsg() {
        return msg;
    }

    @Override
    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getModelflage() {
        return Modelflage;
    }

    public void setModelflage(String modelflage) {
        Modelflage = modelflage;
    }

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }


    public DeleteRecordEventBaseResult(boolean isSuccess, String msg,String Modelflage,int code) {
        this.isSuccess = isSuccess;
        this.Modelflage = Modelflage;
        this.msg = msg;
        this.code = code;
    }
}
