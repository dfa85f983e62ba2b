/*
 * Builds a join-chat packet: it sets the command, then writes creator id, chat id, the existing
 * partner list and the added partner list, each list prefixed by the count of its non-blank
 * entries.
 */
package com.ixvitro.comm.thread.data;

import com.ixvitro.comm.thread.constant.CommandConstant;
import com.ixvitro.comm.thread.data.tool.SendByteBulider;

import java.io.IOException;

public class AddToMultiChat extends SendPacket {
	private BaseMultiChatData baseMultiChatData;
	public AddToMultiChat(BaseMultiChatData baseMultiChatData) {
		this.baseMultiChatData = baseMultiChatData;
	}
	public BaseMultiChatData getBaseMultiChatData() {
		return baseMultiChatData;
	}
	public void setBaseMultiChatData(BaseMultiChatData baseMultiChatData) {
		this.baseMultiChatData = baseMultiChatData;
	}
	@Override
	public byte[] getBytes()
			throws IOException {
		this.mCmd = CommandConstant.CMDG_CHAT_ADD;
		SendByteBulider sb = new SendByteBulider();
		sb.addNode(baseMultiChatData.getCreateId());//创建者sid
		sb.addNode(baseMultiChatData.getChatId());//话题ID
		// Needs non-null partner and addPartner, so the three-argument BaseMultiChatData
		// constructor needs setAddPartner first; "12,,7" writes count 2, then 12 and 7. Entries
		// are trimmed only for the blank test, so " 7" makes Integer.valueOf throw
		// NumberFormatException.
		String[] partnerArray = baseMultiChatData.getPartner().split(",");
		sb.addNode(countNonBlank(partnerArray));
		for (String partnerid : partnerArray) {
			if(!partnerid.trim().equals(""))
				sb.addNode(Integer.valueOf(partnerid).intValue());
		}
		String[] addPartnerArray = baseMultiChatData.getAddPartner().split(",");
		sb.addNode(countNonBlank(addPartnerArray));
		for (String addPartnerid : addPartnerArray) {
			if(!addPartnerid.trim().equals(""))
				sb.addNode(Integer.valueOf(addPartnerid).intValue());
		}
		
		return sb.getBytes();
	}
	private static int countNonBlank(String[] entries) {
		int count = 0;
		for (String entry : entries) {
			if(!entry.trim().equals(""))
				count++;
		}
		return count;
	}
}
