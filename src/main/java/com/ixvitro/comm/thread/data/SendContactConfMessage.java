/*
 * Serializes a CMDG_CONTACT_CONF request. getBytes sets the command, then writes transId, the list
 * size and each int in list order.
 */
package com.ixvitro.comm.thread.data;

import com.ixvitro.comm.thread.constant.CommandConstant;
import com.ixvitro.comm.thread.data.tool.SendByteBulider;

import java.io.IOException;
import java.util.List;

public class SendContactConfMessage extends TransSendPacket {
	
	private List<Integer> paramList;

	public List<Integer> getParamList() {
		return paramList;
	}

	public void setParamList(List<Integer> paramList) {
		this.paramList = paramList;
	}

	@Override
	public byte[] getBytes() throws IOException {
		mCmd = CommandConstant.CMDG_CONTACT_CONF;
		SendByteBulider sb = new SendByteBulider();
		sb.addNode(transId);
		// paramList must be set before this call, because a null list fails here; three params
		// give transId, 3, p1, p2, p3.
		sb.addNode(paramList.size());
		for (Integer param : paramList) {
			sb.addNode(param.intValue());
		}
		return sb.getBytes();
	}

}
