/*
 * Builds a CMDG_DONGTAI_MESSAGE_DELETE request in one of two forms, chosen by the constructor
 * used. The list constructor selects single delete and the long constructor selects multi delete.
 * getBytes writes transId and the type first, then either a count followed by each id, or only
 * maxUpdateTime.
 */
package com.ixvitro.comm.thread.data;

import com.ixvitro.comm.thread.constant.CommandConstant;
import com.ixvitro.comm.thread.data.tool.SendByteBulider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 删除我的资讯 （0x754C）
 *
 */
public class SendDelMyFeedMsgMessage extends TransSendPacket {
	/**
	 * 多选删除
	 */
	public static final int TYPE_MULTI_DELETE = 1; 
	/**
	 * 单选删除
	 */
	public static final int TYPE_SINGLE_DELETE = 0; 
	/**
	 * Multi delete: sends maxUpdateTime and leaves the id list empty.
	 */
	public SendDelMyFeedMsgMessage( long maxUpdateTime) {
		this.maxUpdateTime = maxUpdateTime;
		mCmd = CommandConstant.CMDG_DONGTAI_MESSAGE_DELETE;
		this.type = TYPE_MULTI_DELETE;
	}
	/**
	 * 单选删除
	 * @param list
	 */
	public SendDelMyFeedMsgMessage( List<Long> list) {
		this.list = list;
		this.type = TYPE_SINGLE_DELETE;
		mCmd = CommandConstant.CMDG_DONGTAI_MESSAGE_DELETE;
	}
	/**
	 * 多选删除时发送的最大更新时间
	 */
	private long maxUpdateTime;
	/**
	 * 单选删除时发送的id列表
	 */
	private List<Long> list = new ArrayList<Long>();

	/**
	 * 多选删除还是单选删除
	 */
	private int type;
	

	@Override
	public byte[] getBytes() throws IOException {
		SendByteBulider sb = new SendByteBulider();
		sb.addNode(transId);
		sb.addNode(type);
		
		// Ids [7, 9] give transId, 0, 2, 7, 9, while multi delete gives transId, 1, maxUpdateTime.
		if(type == TYPE_SINGLE_DELETE){
			// 条数
			sb.addNode(list.size());
			// Each Long is unboxed here, so a null element throws NullPointerException.
			for (long id : list) {
				sb.addNode(id);
			}
		}else {
			sb.addNode(maxUpdateTime);
		}
		return sb.getBytes();
	}
	
	@Override
	public String toString() {
		// Shows only the id list, which in multi-delete mode is the empty default.
		return "SendDelMyFeedMsgMessage [list=" + list + "]";
	}
}
