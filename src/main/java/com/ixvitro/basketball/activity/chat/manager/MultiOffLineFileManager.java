/*
 * Handles offline file messages for multi-person and group chats. sendRequet wraps the file
 * details in a packet, using the group variant when the conversation type is 1, and queues it with
 * a callback built around the FileTranslation record. execute decodes an incoming packet's recvSid
 * and send time. executeLogic then reads the file notice, cleans the file name, builds a
 * FileTranslation and BaseChatMessage, saves them through ChatMessageManager and triggers the
 * post-save notification. A non-zero partner count selects the multi-person layout and zero
 * selects the group layout.
 */
package com.ixvitro.basketball.activity.chat.manager;

import com.ixvitro.basketball.activity.chat.callback.ChatFileMessageCallback;
import com.ixvitro.basketball.activity.chat.data.BaseChatMessage;
import com.ixvitro.basketball.activity.chat.entity.BaseChat;
import com.ixvitro.basketball.activity.chat.entity.FileTranslation;
import com.ixvitro.basketball.activity.chat.thread.SendMessageList;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.comm.thread.data.SMessageFile;
import com.ixvitro.comm.thread.data.SMessagePacket;
import com.ixvitro.comm.thread.data.SendOffLineFileToGroup;
import com.ixvitro.comm.thread.data.SendOffLineFileToGroupGroup;
import com.ixvitro.comm.thread.data.SendOfflineFileToGroupData;
import com.ixvitro.comm.thread.data.tool.DataParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MultiOffLineFileManager{

	private DataParser dp;

	private SMessagePacket smp;
	
	/**
	 * receiverIds is passed on unchanged; the sender and chat identity come from bc and the
	 * current account.
	 */
	public void sendRequet(String receiverIds, long mFileSizeLow, String fileName, long fileId,
			BaseChat bc, FileTranslation ft) throws IOException {
		ZzyUtil.printMessage("receiverIds:" + receiverIds);
		ZzyUtil.printMessage("fileName:" + fileName);
		SendOfflineFileToGroupData sftgData = new SendOfflineFileToGroupData(receiverIds,
				bc.currentPartner, bc.createId, bc.chatId, fileId, mFileSizeLow,
        		fileName, GlobalData.currentAccount.id);
		SendOffLineFileToGroup sftg = null;
		if(bc.type == 1){
			sftg = new SendOffLineFileToGroupGroup(sftgData);
		}else{
			sftg = new SendOffLineFileToGroup(sftgData);
		}
		// The callback receives ft, the record this upload belongs to.
		ChatFileMessageCallback cfc = new ChatFileMessageCallback(ft);
		sftg.setmCallback(cfc);
		SendMessageList.getBQInstance().putMessage(sftg);
		
	}

	 public void execute(byte[] bytes) {   
		 dp = new DataParser(bytes);

		 smp = new SMessagePacket();
		 smp.fromBytes(dp);

		 long recvSid = dp.parseLongLong();
		 // Send time arrives in seconds and is multiplied by 1000 to get milliseconds; messages on
		 // this path are always marked as not offline and unread.
		 long sendTime = dp.parseLong() * 1000;
		 executeLogic(dp, false, recvSid, sendTime, false);
			    
	  }
	   
	 public void executeLogic(DataParser dp, boolean isOffline, long recvSid, long sendTime, boolean isRead){

		    // Fields are read in wire order; the receiver list is read only to move the parser
		    // past it.
		    int fileSender = (int) dp.parseLong();
 		    if(fileSender == GlobalData.currentPersonId);
			
		    int recCount =  (int) dp.parseLong();
		    StringBuilder recBuilder = new StringBuilder("");
			for(int i = 0; i < recCount; i++){
				recBuilder.append(dp.parseLong()).append(",");
			}
			recBuilder.toString();
			int type = (int) dp.parseLong();
			int partnerCount = (int)dp.parseLong();
			// Non-zero partner count means the multi-person layout: partner ids, creator id, chat
			// id, then the file fields.
			if(partnerCount!=0)
		    {
		    	String partnerIds=null;
			    StringBuilder partnerBuilder = new StringBuilder("");
	            for (int i = 0; i < partnerCount; i++)
	            {
	            	partnerBuilder.append(dp.parseLong()).append(",");
	            }
		        // Ids are joined with a trailing comma, e.g. partners 3 and 7 give "3,7,".
		        partnerIds = partnerBuilder.toString();
		        int createrId = (int) dp.parseLong();
		        int chatId = (int) dp.parseLong();
		        //读取文件ID
		        int fileId = (int) dp.parseLong();
		        
		        int mFileSizeHigh = (int)dp.parseLong();
		        int mFileSizeLow = (int)dp.parseLong();
				
		        //读取文件名长度
		        int fileLen = (int) dp.parseLong();
		
				String fileName = null;
				//读取文件名
				fileName = dp.parseString(fileLen);
				
				int index;
				// Cuts the name at the first NUL unless it sits at position 0, then keeps only the
				// part after the last backslash; e.g. C:\docs\a.txt followed by NUL padding
				// becomes a.txt.
				if (fileName != null) {
					index = fileName.indexOf("\0");
			        if (index > 0) {
			        	fileName = fileName.substring(0, index);                                                       
			        }
				}
				//截取纯文件名
				if (fileName != null) {
					index = fileName.trim().lastIndexOf("\\");
					if (index != -1) {
			            fileName = fileName.substring(index + 1);
			        }
				}
				
				SMessageFile smf = new SMessageFile();
				smf.fileName = fileName;
				smf.mFileId = fileId;
				smf.mFileSizeHigh = mFileSizeHigh;
				smf.mFileSizeLow = mFileSizeLow;
				smf.mFrom = fileSender;
				
				
				FileTranslation ft = new FileTranslation();
				ft.size = smf.mFileSizeLow | (smf.mFileSizeHigh << 32);
				ft.type = "4";//属于4
				ft.name = smf.fileName;
				ft.fileid = smf.mFileId;
				ft.filePath = "";
				ft.chatId = chatId;
				ft.isread = false;
				
				ChatMessageManager cmm=new ChatMessageManager();

				List<FileTranslation> filetrans = new ArrayList<FileTranslation>();
				filetrans.add(ft);
				//保存消息到数据库
				BaseChatMessage chatMessage = new BaseChatMessage(2, (int)smf.mFrom,
						partnerIds, partnerCount, 0, BaseChatMessage.getRecordContent(
								smf.mFileId, 4),
								filetrans, System.currentTimeMillis(), false, createrId,
								chatId, "", 0,0);
				chatMessage.setM_recvsid(recvSid);
	            chatMessage.setRead(isRead);
	            chatMessage.setmSendTime(sendTime);
	            chatMessage.setOffline(isOffline);
				//saveMessage
				BaseChat bc = cmm.saveMessage(chatMessage, false); // 保存文件Message到SingleChat
	            cmm.ringAfterSaveMessage(chatMessage, bc, false, isRead, isOffline, false);
			}
		else{
			// Group layout: one skipped field, the group id, then the same file fields as above.
			dp.parseLong();
			long groupId = dp.parseLong();
		    //读取文件ID
	        int fileId = (int) dp.parseLong();
	        
	        int mFileSizeHigh = (int)dp.parseLong();
	        int mFileSizeLow = (int)dp.parseLong();
			
	        //读取文件名长度
	        int fileLen = (int) dp.parseLong();
	
			String fileName = null;
			//读取文件名
			fileName = dp.parseString(fileLen);
			
			int index;
			if (fileName != null) {
				index = fileName.indexOf("\0");
		        if (index > 0) {
		        	fileName = fileName.substring(0, index);                                                       
		        }
			}
			//截取纯文件名
			if (fileName != null) {
				index = fileName.trim().lastIndexOf("\\");
				if (index != -1) {
		            fileName = fileName.substring(index + 1);
		        }
			}
			
			SMessageFile smf = new SMessageFile();
			smf.fileName = fileName;
			smf.mFileId = fileId;
			smf.mFileSizeHigh = mFileSizeHigh;
			smf.mFileSizeLow = mFileSizeLow;
			smf.mFrom = fileSender;
			
			FileTranslation ft = new FileTranslation();
			ft.size = smf.mFileSizeLow | (smf.mFileSizeHigh << 32);
			ft.type = "4";//属于4
			ft.name = smf.fileName;
			ft.fileid = smf.mFileId;
			ft.filePath = "";
			// Group files carry no chat id, so 0 is stored, and the group id is used as the
			// creator id below.
			ft.chatId = 0;
			ft.isread = false;
			
			ChatMessageManager cmm=new ChatMessageManager();

			List<FileTranslation> filetrans = new ArrayList<FileTranslation>();
			filetrans.add(ft);
			
			// Message kind 1, with the group id as the only receiver string (count 1) and as the
			// creator id.
			BaseChatMessage chatMessage = new BaseChatMessage(1, (int)smf.mFrom,
					groupId+"", 1, 0, BaseChatMessage.getRecordContent(
							smf.mFileId, 4),
							filetrans, System.currentTimeMillis(), false,(int)groupId,
							0, "", 0,0);
            chatMessage.setRead(isRead);
            chatMessage.setM_recvsid(recvSid);
            chatMessage.setmSendTime(sendTime);
            chatMessage.setOffline(isOffline);
			//saveMessage
			BaseChat bc = cmm.saveMessage(chatMessage, false); // 保存文件Message到SingleChat
            cmm.ringAfterSaveMessage(chatMessage, bc, false, isRead, isOffline, false);
		}
		    
	 }
}
