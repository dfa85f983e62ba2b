/*
 * Builds an update-list request: the transaction id and item count come first, then each item's id
 * paired with its feed's update time.
 */
package com.ixvitro.basketball.feed.entity;

import com.ixvitro.basketball.feed.item.FeedItem;
import com.ixvitro.comm.thread.constant.CommandConstant;
import com.ixvitro.comm.thread.data.BytesMessage;
import com.ixvitro.comm.thread.data.TransSendPacket;
import com.ixvitro.comm.thread.data.tool.SendByteBulider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：发送更新的留言
 */
public class SendFeedUpdateListMessage extends TransSendPacket {

	/**
	 * 留言
	 */
	private List<FeedItem> list = new ArrayList<FeedItem>();

	public SendFeedUpdateListMessage(List<FeedItem> list) {
		this.list = list;
		this.mCmd = CommandConstant.CMDG_DONGTAI_UPDATE_LIST_SELECT;
	}

	@Override
	public byte[] getBytes() throws IOException {
		SendByteBulider sb = new SendByteBulider();
		BytesMessage.getTwoByte(sb, transId, list.size());
		for (FeedItem item : list) {
			// Integer division by 1000 sends 1234567 as 1234. Every item must return a non-null
			// feed here, or serialization throws.
			BytesMessage.getTwoByte(sb, item.getId(), item.getFeed().getUpdateTime() / 1000L);
		}
		return sb.getBytes();
	}

	@Override
	public String toString() {
		return "SendFeedUpdateListMessage [list=" + list + "]";
	}

}
