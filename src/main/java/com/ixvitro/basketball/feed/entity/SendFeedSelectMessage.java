/*
 * Builds a request naming specific feeds: the transaction id and feed count come first, then for
 * each feed its id and a flag. Flag 2 also carries the feed's update time.
 */
package com.ixvitro.basketball.feed.entity;

import com.ixvitro.comm.thread.constant.CommandConstant;
import com.ixvitro.comm.thread.data.BytesMessage;
import com.ixvitro.comm.thread.data.TransSendPacket;
import com.ixvitro.comm.thread.data.tool.SendByteBulider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：发送指定的留言
 */
public class SendFeedSelectMessage extends TransSendPacket {

	/**
	 * 留言
	 */
	private List<Feed> list = new ArrayList<Feed>();

	public SendFeedSelectMessage(List<Feed> list) {
		this.list = list;
		this.mCmd = CommandConstant.CMDG_DONGTAI_SELECT;
	}

	@Override
	public byte[] getBytes() throws IOException {
		SendByteBulider sb = new SendByteBulider();
		BytesMessage.getTwoByte(sb, transId, list.size());
		for (Feed item : list) {
			BytesMessage.getOneByte(sb, item.feedId);
			// A feed with isDown 0 sends only flag 1. Any other value sends flag 2 plus
			// getUpdateTime divided by 1000, so 1500000 becomes 1500.
			if (item.isDown == 0)
				BytesMessage.getOneByte(sb, 0x01L);
			else
				BytesMessage.getTwoByte(sb, 0x02L, item.getUpdateTime() / 1000L);

		}
		return sb.getBytes();
	}

	@Override
	public String toString() {
		return "SendFeedSelectMessage [list=" + list + "]";
	}

}
