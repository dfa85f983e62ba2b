/*
 * Single no-argument hook; implementers react inside netChange, and callers pass no details about
 * the new network state.
 */
package com.ixvitro.basketball.activity.chat.callback;

/**
 * 网络状态发生变化的回调类
 *
 */
public interface INetChangeCallBack {
	public void netChange();
}
