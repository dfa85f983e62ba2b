package com.ixvitro.basketball.base;

/**
 * 接口返回的统一结构：code 为 0 表示成功
 */
public class BaseEntry<T> {

    private int code;

    private String msg;

    private T data;

    public boolean isSuccess() {
        return code == 0;
    }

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
