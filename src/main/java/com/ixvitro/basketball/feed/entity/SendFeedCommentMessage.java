/*
 * Serializes a feed comment into a send packet. The constructor fixes the comment-send command,
 * and getBytes writes a header (transaction id, update time, feed id, reply ids and text) followed
 * by the @-mention count and one position/person pair per mention.
 */
package com.ixvitro.basketball.feed.entity;

import com.ixvitro.basketball.feed.item.FeedAtItem;
import com.ixvitro.comm.thread.constant.CommandConstant;
import com.ixvitro.comm.thread.data.BytesMessage;
import com.ixvitro.comm.thread.data.TransSendPacket;
import com.ixvitro.comm.thread.data.tool.SendByteBulider;

import java.io.IOException;
import java.util.List;

/**
 * 功能：发送评论留言
 */
public class SendFeedCommentMessage extends TransSendPacket {

	/**
	 * 留言
	 */
	private FeedComment commentMsg;

	public SendFeedCommentMessage(FeedComment commentMsg) {
		this.commentMsg = commentMsg;
		this.mCmd = CommandConstant.CMDG_DONGTAI_COMMENT_SEND;
	}

	@Override
	public byte[] getBytes() throws IOException {
		SendByteBulider sb = new SendByteBulider();
		// The order of these calls is the byte order of the packet, so reordering any field
		// changes the message.
		BytesMessage.getFeedCommentBytes(sb, transId, commentMsg.updateTime, commentMsg.feedId,commentMsg.replyId,commentMsg.replyCommentId,commentMsg.content);
		List<FeedAtItem> lists = commentMsg.getAtIds();
		// The count comes before the pairs so the number that follow is known; an empty mention
		// list writes only a zero count.
		BytesMessage.getOneByte(sb, lists.size());
		for(FeedAtItem item:lists) {
			BytesMessage.getTwoByte(sb, item.position, item.personId);
		}
		return sb.getBytes();
	}

	/**
	 * 功能：获取留言
	 */
	public FeedComment getComment() {
		return commentMsg;
	}

	/**
	 * 功能：设置留言
	 */
	public void setComment(FeedComment commentMsg) {
		this.commentMsg = commentMsg;
	}

	@Override
	public String toString() {
		return "SendFeedCommentMessage [commentMsg=" + commentMsg + "]";
	}

}
