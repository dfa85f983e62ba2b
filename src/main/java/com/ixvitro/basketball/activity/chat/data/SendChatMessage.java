/*
 * Turns one BaseChatMessage into a chat packet. getBytes first picks the command and recipient id
 * from the message's msgType. It then builds the payload from the content type, either as file
 * data or as text data. The text path also hands the first attachment to AttachRecvManage for
 * sending, using the recipient id that getBytes has just set.
 */
package com.ixvitro.basketball.activity.chat.data;

import com.ixvitro.basketball.activity.chat.attach.AttachRecvManage;
import com.ixvitro.basketball.activity.chat.entity.FileTranslation;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.comm.thread.data.BytesMessage;
import com.ixvitro.comm.thread.data.SendPacket;
import com.ixvitro.comm.thread.data.tool.SendByteBulider;

import java.io.IOException;

public class SendChatMessage extends SendPacket {
	@Override
	public byte[] getBytes() throws IOException {
		SendByteBulider sb= null;
		// msgType 0 is a one-to-one message (command 17, sent to the receiver id). Any other
		// msgType uses command 19 and the group id. recvid must be set here because getTextData
		// reads it later.
		if(chatMessage.getMsgType() == 0){
			mCmd	= 17;
			recvid = chatMessage.getsToId();
		}else{
			mCmd	= 19;
			recvid = chatMessage.getmGroupId();
		}
		// Only types 0, 1, 2 and 4 build a payload. For any other type sb stays null, and
		// sb.getBytes() throws a NullPointerException.
		switch (chatMessage.getType() ){
			case 4:
				sb=getFileData();
				break;
			case 0:
			case 1:
			case 2:
				 sb=getTextData();
				break;
		} 
		return  sb.getBytes();
	} 
	/**
	 * 文件消息：类型编号后附带文件ID、大小和文件名
	 * @throws IOException 
	 */
	private SendByteBulider getFileData() throws IOException {
		SendByteBulider sb = new SendByteBulider( );
		//类型编号
		BytesMessage.getOneByte( sb ,2 ); 
		
		// Only the first FileTranslation is encoded. With no attachments, the payload holds just
		// the type byte 2.
		if(chatMessage.getFileTrans()!=null&&chatMessage.getFileTrans().size()>0){
			FileTranslation ft = chatMessage.getFileTrans().get(0);
			BytesMessage.getChatBytes( sb ,  ft.fileid, ft.size,ft.name );
		} 
		return sb;
	}
	/**
	 * 文本消息：类型、文本内容，有附件时附带文件信息并发送附件
	 * @throws IOException 
	 */
	private SendByteBulider getTextData() throws IOException {
		SendByteBulider sb = new SendByteBulider( );
		int type = 0;
		// Type 3 is written as 5 and type 4 as 6. Every other msgType writes type 0.
		if(chatMessage.getMsgType()==3||chatMessage.getMsgType()==4){		//聊天中 输出状态为类型 3 4
			type = chatMessage.getMsgType() + 2;
		}
		String content = chatMessage.getContent();
		BytesMessage.getTwoByte( sb, type, content); 
		ZzyUtil.printMessage("content len:"+content.getBytes().length+" content:"+content);
		if(chatMessage.getFileTrans()!=null&&chatMessage.getFileTrans().size()>0){
			FileTranslation ft = chatMessage.getFileTrans().get(0);
			// The attachment is sent from inside packet building, to the recvid that getBytes
			// chose, so calling getTextData before getBytes would send it to 0.
			BytesMessage.getChatBytes(sb, ft.filelen, ft.fileid, ft.size, ft.name );  
			AttachRecvManage.getAttachInstance().send(ft,""+recvid);
		}else{
			BytesMessage.getOneByte( sb ,0 );  //是否有附件 1为有，0为没有 
		}
		// msgType 1 and 2 get one more trailing zero byte after the attachment section.
		if(chatMessage.getMsgType() == 1 ||chatMessage.getMsgType() == 2){
			BytesMessage.getOneByte( sb ,0 );
		}
		return sb;
	}
	private long  recvid;
	public BaseChatMessage getChatMessage() {
		return chatMessage;
	}
	public void setChatMessage(BaseChatMessage chatMessage) {
		this.chatMessage = chatMessage;
	}

	private BaseChatMessage chatMessage;
	public SendChatMessage(BaseChatMessage chatMessage) { 
		this.chatMessage = chatMessage;
	}

}
