package com.ixvitro.comm.thread.data;

/**
 * 消息发送回调
 */
public interface IMessageCallBack {
	/** 发送成功（收到服务器确认） */
	void doSendSuccess(byte[] data);

	/** 发送失败 */
	void doSendFailure();

	/** 处理服务器返回结果 */
	void handleResult(byte[] data) throws ConvertDataException;
}
