package com.ixvitro.basketball.base;

/**
 * 接口统一返回：{code, msg, data}，code 为 0 表示成功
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

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
