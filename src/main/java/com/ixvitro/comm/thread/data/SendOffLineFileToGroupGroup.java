/*
 * Overrides the parent serialization for a variant with the same command, sender id and filtered
 * receiver list. Its inner block starts with two zero longs and carries no partner ids or chat id;
 * the create id, file id, size halves and file name follow as in the parent.
 */
package com.ixvitro.comm.thread.data;

import com.ixvitro.comm.thread.constant.CommandConstant;
import com.ixvitro.comm.thread.data.tool.SendByteBulider;

import java.io.IOException;

/**
 * 发送群组离线文件
 *
 */
public class SendOffLineFileToGroupGroup extends SendOffLineFileToGroup{
	
	public SendOffLineFileToGroupGroup(SendOfflineFileToGroupData sendOfflineFileToGroupData) {
		super(sendOfflineFileToGroupData);
	}
	@Override
	public byte[] getBytes() throws IOException {
		mCmd=CommandConstant.CMDG_FILE_SENDOFFLINE_GROUP;
		SendByteBulider sb=new SendByteBulider();
		sb.addNode(sendOfflineFileToGroupData.getSenderId());
		String[] receiverIdsArray=sendOfflineFileToGroupData.getReceiverIds().split(",");
		// Counted inline because countNonBlank is private to the parent; this count must equal the
		// number of ids the next loop writes.
		int receiverCount=0;
		for(String rid:receiverIdsArray){
			if(!rid.trim().equals("")){
				receiverCount++;
			}
		}
		sb.addNode(receiverCount);
		for(String rid:receiverIdsArray){
			if(!rid.trim().equals("")){
				sb.addNode(Integer.valueOf(rid).intValue());
			}
		}
		SendByteBulider sb2=new SendByteBulider();
		// These two zero longs open the inner block, and the holder's partner string is not read
		// by this override.
		sb2.addNode(0L);
		sb2.addNode(0L);
		sb2.addNode(sendOfflineFileToGroupData.getCreateId());
		sb2.addNode(sendOfflineFileToGroupData.getFileId());
		sb2.addNode(sendOfflineFileToGroupData.getmFileSizeHigh());
		sb2.addNode(sendOfflineFileToGroupData.getmFileSizeLow());
		sb2.addNode(sendOfflineFileToGroupData.getFileName().getBytes().length+1);
		sb2.addNode(sendOfflineFileToGroupData.getFileName());
		
		sb.addNode(sb2.getBytes().length);
		sb.addNode(sb2.getBytes());
		return sb.getBytes();
	}
}
