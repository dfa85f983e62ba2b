/*
 * Serializes an offline-file message under CMDG_FILE_SENDOFFLINE_GROUP from a
 * SendOfflineFileToGroupData holder. getBytes writes the sender id and the receiver ids into an
 * outer builder. It then builds an inner block holding the partner ids, create id, chat id, file
 * id, both file-size halves and the file name with its byte length plus one. That block is
 * appended after a length prefix. The comma-separated id strings are split and blank entries are
 * skipped, and countNonBlank gives each count so that it matches the ids written after it.
 */
package com.ixvitro.comm.thread.data;

import com.ixvitro.comm.thread.constant.CommandConstant;
import com.ixvitro.comm.thread.data.tool.SendByteBulider;

import java.io.IOException;

/**
 * 离线文件发给群
 *
 */
public class SendOffLineFileToGroup extends SendPacket{
	/**
	 * Protected so the subclass can read the same holder in its own getBytes.
	 */
	protected SendOfflineFileToGroupData  sendOfflineFileToGroupData;
	
	public SendOfflineFileToGroupData getSendOfflineFileToGroupData() {
		return sendOfflineFileToGroupData;
	}
	public void setSendOfflineFileToGroupData(
			SendOfflineFileToGroupData sendOfflineFileToGroupData) {
		this.sendOfflineFileToGroupData = sendOfflineFileToGroupData;
	}
	
	public SendOffLineFileToGroup(SendOfflineFileToGroupData sendOfflineFileToGroupData) {
		this.sendOfflineFileToGroupData=sendOfflineFileToGroupData;
	}
	
	/**
	 * Counts entries that are not empty after trimming; "3,,5" splits into ["3", "", "5"] and
	 * counts 2.
	 */
	private static int countNonBlank(String[] items){
		int n=0;
		for(String s:items){
			if(!s.trim().equals("")){
				n++;
			}
		}
		return n;
	}
	
	@Override
	public byte[] getBytes() throws IOException {
		mCmd=CommandConstant.CMDG_FILE_SENDOFFLINE_GROUP;
		SendByteBulider sb=new SendByteBulider();
		sb.addNode(sendOfflineFileToGroupData.getSenderId());
		String[] receiverIdsArray=sendOfflineFileToGroupData.getReceiverIds().split(",");
		sb.addNode(countNonBlank(receiverIdsArray));
		for(String rid:receiverIdsArray){
			if(!rid.trim().equals("")){
				// A non-numeric entry makes Integer.valueOf throw NumberFormatException out of
				// getBytes.
				sb.addNode(Integer.valueOf(rid).intValue());
			}
		}
		SendByteBulider sb2=new SendByteBulider();
		String[] par=sendOfflineFileToGroupData.getPartner().split(",");
		sb2.addNode(countNonBlank(par));
		for(String partnerid:par){
			if(!partnerid.trim().equals("")){
				sb2.addNode(Integer.valueOf(partnerid).intValue());
			}
		}
		sb2.addNode(sendOfflineFileToGroupData.getCreateId());
		sb2.addNode(sendOfflineFileToGroupData.getChatId());
		sb2.addNode(sendOfflineFileToGroupData.getFileId());
		sb2.addNode(sendOfflineFileToGroupData.getmFileSizeHigh());
		sb2.addNode(sendOfflineFileToGroupData.getmFileSizeLow());
		// The default-charset byte count plus one, so "a.txt" gives 6.
		sb2.addNode(sendOfflineFileToGroupData.getFileName().getBytes().length+1);
		sb2.addNode(sendOfflineFileToGroupData.getFileName());
		
		// The inner block is serialized twice, first for its length prefix and then for its bytes.
		sb.addNode(sb2.getBytes().length);
		sb.addNode(sb2.getBytes());
		return sb.getBytes();
	}
}
