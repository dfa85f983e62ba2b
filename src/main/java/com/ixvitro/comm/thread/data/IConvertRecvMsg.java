/*
 * Lets a received message fill its fields from a DataParser.
 */
package com.ixvitro.comm.thread.data;

import com.ixvitro.comm.thread.data.tool.DataParser;

/**
 * 接收到的数据包从 DataParser 解析
 */
public interface IConvertRecvMsg {
	void convertByDp(DataParser dp) throws ConvertDataException;
}
