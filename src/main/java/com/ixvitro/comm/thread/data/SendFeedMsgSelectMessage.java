/*
 * Builds a CMDG_DONGTAI_MESSAGE_SELECT request from a list of ids given at construction. getBytes
 * writes the current time in seconds, then the id count and each id.
 */
package com.ixvitro.comm.thread.data;

import com.ixvitro.comm.thread.constant.CommandConstant;
import com.ixvitro.comm.thread.data.tool.SendByteBulider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 公司资讯内容同步（30024）
 *
 */
public class SendFeedMsgSelectMessage extends SendPacket {
	/**
	 * 数组数据
	 */
	private List<Long> list = new ArrayList<Long>();

	public SendFeedMsgSelectMessage(List<Long> list) {
		this.list = list;
		mCmd = CommandConstant.CMDG_DONGTAI_MESSAGE_SELECT;
	}
	
	@Override
	public byte[] getBytes() throws IOException {
		SendByteBulider sb = new SendByteBulider();
		// Integer division drops the milliseconds, and the value is read at each call, so two
		// calls on the same list can differ in this field.
		sb.addNode(System.currentTimeMillis() / 1000);
		sb.addNode(list.size());
		for (long id : list) {
			sb.addNode(id);
		}
		return sb.getBytes();
	}
	
	@Override
	public String toString() {
		return "SendFeedMsgSelectMessage [list=" + list + "]";
	}	

}
