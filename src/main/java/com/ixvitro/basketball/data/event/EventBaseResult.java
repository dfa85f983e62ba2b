/*
 * Base for result objects: subclasses assign the protected isSuccess and msg fields directly in
 * their constructors, and readers use isSuccess and getMsg; both fields also have setters.
 */
package com.ixvitro.basketball.data.event;

/**
 * EventBus 请求结果基类
 */
public class EventBaseResult {

	protected boolean isSuccess;
	protected String msg;

	public boolean isSuccess() {
		return isSuccess;
	}

	public void setSuccess(boolean success) {
		this.isSuccess = success;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
