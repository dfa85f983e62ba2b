/*
 * Serializes a read-state receipt as a series of nodes: a leading 1, the receipt type, and then
 * the ids. Most types write a count followed by one entry per id, while types 12 and 13 write only
 * the first id.
 */
package com.ixvitro.basketball.activity.chat.state;

import com.ixvitro.basketball.activity.chat.entity.BaseChat;
import com.ixvitro.comm.thread.data.SendPacket;
import com.ixvitro.comm.thread.data.tool.SendByteBulider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 发送已读、未读状态到服务器
 */
public class SendChatReadStateMessage extends SendPacket{
	private BaseChat basechat;
	/** 回执类型 */
	private long type;
	private List<Long> sids = new ArrayList<Long>();
	
	@Override
	public byte[] getBytes() throws IOException {
		SendByteBulider sb = new SendByteBulider();
		sb.addNode(1L);
		sb.addNode(type);//回执类型
		if (type!=12&&type!=13) {
			sb.addNode(sids.size());
			for (Long l : sids) {
				long sid = l;
				// For types 1, 2, 3, 14 and 18, each id is preceded by the chat's createId. Type 2
				// also adds chatId.
				if(type==1||type==2||type==3||type==18||type==14){
					sb.addNode(basechat.createId);
				}
				if(type==2){	
					sb.addNode(basechat.chatId);
				}
				long high = sid >> 32;  //分离长整型的高32位和低32位   
	            long low = sid & 0xFFFFFFFF;  
				sb.addNode3(low);//先写低位再写高位
				sb.addNode3(high);
			}
		} else {
			// Types 12 and 13 require sids to hold at least one id; with an empty list, get(0)
			// throws IndexOutOfBoundsException.
			long high = sids.get(0)
					.longValue() >> 32;
			long low = sids.get(0).
					longValue() & 0xFFFFFFFF;
			sb.addNode3(low);//先写低位再写高位
			sb.addNode3(high);
			}
		return sb.getBytes();
	}
}
