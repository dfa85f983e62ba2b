/*
 * Packet that carries a chat location (longitude, latitude, text and zoom) and takes its command
 * from the wrapped message's type.
 */
package com.ixvitro.basketball.activity.chat.data;

import com.ixvitro.basketball.activity.chat.entity.PositionInfo;
import com.ixvitro.comm.thread.data.BytesMessage;
import com.ixvitro.comm.thread.data.SendPacket;

import java.io.IOException;

public class PositionChatMessage extends SendPacket {
	
	private BaseChatMessage baseChatMessage;
	
	private PositionInfo positionInfo;

	public PositionChatMessage(BaseChatMessage baseChatMessage) {
		// positionInfo is captured only here, so after setChatMessage the bytes keep the old
		// location while the command follows the new message type.
		this.positionInfo = baseChatMessage.getPositionInfo();
		this.baseChatMessage = baseChatMessage;
	}

	@Override
	public byte[] getBytes() throws IOException {
		// Type 0 selects command 17 and types 1 to 4 select 19; any other type leaves mCmd
		// unchanged.
		if (baseChatMessage.getMsgType() == 0) {
			mCmd = 17;
		} else if (baseChatMessage.getMsgType() == 1 || baseChatMessage.getMsgType() == 2
				|| baseChatMessage.getMsgType() == 3 || baseChatMessage.getMsgType() == 4) {// 群聊消息
			mCmd = 19;
		}
		return BytesMessage.getPositionBytes(positionInfo.longitude, positionInfo.latitude,positionInfo.locationStr,positionInfo.zoomsize);
	}

	public BaseChatMessage getChatMessage() {
		return baseChatMessage;
	}

	public void setChatMessage(BaseChatMessage baseChatMessage) {
		this.baseChatMessage = baseChatMessage;
	}
	

}
