/*
 * Parses one contact-state reply: the SMessage header, then a person id and a state string, each
 * call replacing the earlier results.
 */
package com.ixvitro.comm.thread.data;

import com.ixvitro.comm.thread.data.tool.DataParser;

/**
 * 单个联系的显示
 * 
 */
public class ContactStateSingleManager { // 解析服务端发过来的数据
	private SMessage smessage;
	private DataParser dp;
	private long personId;
	private String state;

	public void execute(byte[] result) {
		dp = new DataParser(result);
		smessage = new SMessage();
		smessage.fromBytes(dp);
		personId = dp.parseLong();
		state = dp.parseState();
	}

}
