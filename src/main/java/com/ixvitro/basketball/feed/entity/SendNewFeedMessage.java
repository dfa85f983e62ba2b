/*
 * Serializes a new feed post. getBytes writes, in a fixed order, the header (transaction id, time,
 * source type, text, source person and source feed), a location block, the @-mention pairs, the
 * receiver type, department ids when that type is 1, and then the attachments with file id, size,
 * width and height each. Each list is preceded by its count, so an empty list writes only a zero.
 */
package com.ixvitro.basketball.feed.entity;

import com.ixvitro.basketball.activity.chat.attach.FeedAttach;
import com.ixvitro.basketball.feed.item.FeedAtItem;
import com.ixvitro.comm.thread.constant.CommandConstant;
import com.ixvitro.comm.thread.data.BytesMessage;
import com.ixvitro.comm.thread.data.TransSendPacket;
import com.ixvitro.comm.thread.data.tool.SendByteBulider;

import java.io.IOException;
import java.util.List;

/**
 * 功能：发布新留言
 */
public class SendNewFeedMessage extends TransSendPacket {

	/**
	 * 留言
	 */
	private Feed feedMsg;

	public SendNewFeedMessage(Feed feedMsg) {
		this.feedMsg = feedMsg;
		this.mCmd = CommandConstant.CMDG_DONGTAI_SEND;
	}

	@Override
	public byte[] getBytes() throws IOException {
		SendByteBulider sb = new SendByteBulider();
		BytesMessage.getNewFeed7Bytes(sb, transId, feedMsg.updateTime, feedMsg.sourceType,feedMsg.content,
				feedMsg.sourcePersonId,feedMsg.sourceFeedId);
		// A located feed writes a leading 0, then y before x, then the place text. Otherwise the
		// single value 1 marks the block as empty.
		if(feedMsg.isLocation())
			BytesMessage.getNewFeed7Bytes(sb, 0, feedMsg.yPosition, feedMsg.xPosition,feedMsg.locationStr);
		else
			BytesMessage.getOneByte(sb, 1L);//表示为空
		List<FeedAtItem> lists = feedMsg.getAtIds();
		BytesMessage.getOneByte(sb, lists.size());
		for(FeedAtItem item:lists) {
			BytesMessage.getTwoByte(sb, item.position, item.personId);
		}
		BytesMessage.getOneByte(sb, feedMsg.recv_type);
		// Department ids are written only for receiver type 1. Any other type goes straight on to
		// the attachment count.
		if(feedMsg.recv_type == 1) {
			List<Long> deptIds = feedMsg.getRecvDeptIds();
			BytesMessage.getOneByte(sb, deptIds.size());
			for(long deptId:deptIds) {
				BytesMessage.getOneByte(sb, deptId);
			}
		}
		List<FeedAttach> attaches_list = feedMsg.getAttachList();
		BytesMessage.getOneByte(sb, attaches_list.size());
		for(FeedAttach item:attaches_list) {
			BytesMessage.getNewFeed4Bytes(sb, item.fileId, item.picSize, item.picwidth, item.picheight);
		}
		return sb.getBytes();
	}

	/**
	 * 功能：获取留言
	 */
	public Feed getFeed() {
		return feedMsg;
	}

	/**
	 * 功能：设置留言
	 */
	public void setFeed(Feed feedMsg) {
		this.feedMsg = feedMsg;
	}

	@Override
	public String toString() {
		return "SendNewFeedMessage [feedMsg=" + feedMsg + "]";
	}

}
