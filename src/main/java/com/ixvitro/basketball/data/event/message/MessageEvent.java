/*
 * Holds a msg string and an optional data string, both set only in constructors; the one-argument
 * constructor leaves data null.
 */
package com.ixvitro.basketball.data.event.message;

/**
 * EventBus 通用消息: msg 为标识, data 为附带数据
 */
public class MessageEvent {
    private String msg;
    private String data;

    public MessageEvent(String msg) {
        this.msg = msg;
    }

    public MessageEvent(String msg, String data) {
        this.msg = msg;
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
