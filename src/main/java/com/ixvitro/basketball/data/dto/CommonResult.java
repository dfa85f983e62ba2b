/*
 * Base class that CommonDataResult, CountryDTOResult, BannerResult and the other *Result classes
 * extend, each adding its own typed data field; code is an int that reads 0 if never set, and msg
 * reads null.
 */
package com.ixvitro.basketball.data.dto;

/**
 * 接口返回基类: code 0 为成功
 */
public class CommonResult {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
