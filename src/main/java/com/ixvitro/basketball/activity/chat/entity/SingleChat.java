/*
 * Chat message seen as one side of a conversation: it marks direction and carries optional
 * attachments such as a file, a location, a receipt reminder, a friend card, a call record or a
 * picture-text item. Attachments that the message's chatType does not use stay null. updateSelf
 * replaces the local state with a newer copy, while updateSelfServerInfo takes only the server ids
 * and time. compareTo orders messages by time.
 */
package com.ixvitro.basketball.activity.chat.entity;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.cache.BaseChatCache;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.comm.thread.data.ChatMessage;

public class SingleChat extends ChatMessage implements Comparable<SingleChat>{
	private static final long serialVersionUID = 8194651834558596690L;
	public static final short TYPE_SEND = 0; 
	public static final short TYPE_RECV = 1;
	
	public short type;
	public boolean clickAble = true;
	
	public FileTranslation fileTrans;
	public PositionInfo positionInfo;
	public ReceiptRemind receiptRemind;//回执提醒的聊天记录
	public FriendCardData friendCardData;
	public CallRecord callRecord;
	public int curPage;
	public SinglePicMsg spm;// 图文信息
	public boolean isTipMsg;

	public String getFilePath(){
		return fileTrans != null ? fileTrans.filePath : "";
	}
	
	public String getPositionImgPath(){
		return positionInfo != null ? positionInfo.filepath : "";
	}

	/**
	 * Builds a received picture-text entry. It is filed under the base chat found for
	 * LOCAL_TYPE_BQTEAM, the sender is the team id, and the time comes from the message.
	 */
	public void initWithSinglePicMsg(SinglePicMsg spm){
		this.rev_sid = 0;
		this.baseChatId = BaseChatCache.getBasechatByLocalType(LOCAL_TYPE_BQTEAM).id;
		this.style = "";
		this.content = "";
		this.logTime = spm.getUpdateTime();
		this.chatType = TYPE_PICMSG;
		this.sender = spm.getTeamId();
		this.type = TYPE_RECV;
		this.spm = spm;
	}

	/**
	 * Copies every message and attachment field from newChat by reference. clickAble and
	 * diresctflag keep their current values.
	 */
	public void updateSelf(SingleChat newChat){
		this.id = newChat.id;
		this.rev_sid = newChat.rev_sid;
		this.send_sid = newChat.send_sid;
		this.baseChatId = newChat.baseChatId;
		this.style = newChat.style;
		this.content = newChat.content;
		this.logTime = newChat.logTime;
		this.state = newChat.state;
		this.chatType = newChat.chatType;
		this.sender = newChat.sender;
		this.isAutoReply = newChat.isAutoReply;
		this.type = newChat.type;
		this.fileTrans = newChat.fileTrans;
		this.positionInfo = newChat.positionInfo;
		this.receiptRemind = newChat.receiptRemind;
		this.friendCardData = newChat.friendCardData;
		this.callRecord = newChat.callRecord;
		this.spm = newChat.spm;
		this.curPage = newChat.curPage;
		this.isTipMsg = newChat.isTipMsg;
	}

	/**
	 * Takes only the server ids and time, and keeps the local content and attachments.
	 */
	public void updateSelfServerInfo(SingleChat newChat){
		this.rev_sid = newChat.rev_sid;
		this.send_sid = newChat.send_sid;
		this.logTime = newChat.logTime;
	}
	
	public String getShowContent(){
		String showText = "";
		switch(chatType){
			case TYPE_TEXT:
				// Text is capped at 150 characters, so a 200-character message shows its first
				// 150.
				if(content.length() > 150){
					showText = content.substring(0, 150);
				} else {
					showText = content;
				}
				break;
			case TYPE_VOICE:
				showText = GlobalData.globalContext.getResources().getString(R.string.chat_record_msg_content);
				break;
			case TYPE_PIC:
			case TYPE_SMALL_PIC:
				showText = GlobalData.globalContext.getResources().getString(R.string.chat_pic_msg_content);
				break;
			case TYPE_FILE:
				showText = GlobalData.globalContext.getResources().getString(R.string.chat_file_msg_content);
				break;
			case TYPE_LOCATION:
				showText = GlobalData.globalContext.getResources().getString(R.string.chat_position_msg_content);
				break;
			case TYPE_VIDEO:
				showText = GlobalData.globalContext.getResources().getString(R.string.chat_video_msg_content);
				break;
			case TYPE_FRIENDCARD:
				showText = GlobalData.globalContext.getResources().getString(R.string.chat_friendcard_msg_content);
				break;
			// Stays empty when no picture-text item is attached.
			case TYPE_PICMSG:
				if (spm != null) {
					showText = spm.getTitle();
				}
				break;
			case TYPE_RECEIPT_REMIND:
				showText = GlobalData.globalContext.getResources().getString(R.string.affiche_receipt_remind_hint);
				break;
			// Unlisted types fall back to the raw content.
			default:
				showText = content;
		}
		return showText;
	}
	
	

	@Override
	public String toString() {
		return "SingleChat [type=" + type + ", fileTrans=" + fileTrans
				+ ", positionInfo=" + positionInfo + ", receiptRemind="
				+ receiptRemind + ", friendCardData=" + friendCardData
				+ ", callRecord=" + callRecord + ", curPage=" + curPage + ", spm="
				+ spm + ", isTipMsg=" + isTipMsg + ", clickAble=" + clickAble + "]";
	}
	public boolean isSend(){
		return type == TYPE_SEND;
	}

	public SinglePicMsg getSpm() {
		return spm;
	}

	@Override
	public int compareTo(SingleChat another) {
		// Orders by logTime, then by id when times are equal. With the same time and ids 5 and 3
		// it returns 1, and older messages sort first.
		if (logTime < another.logTime){return -1;}
		else if (logTime > another.logTime){return 1;}
		else
		{
			if (id > another.id){return 1;}
			else if (id < another.id){return -1;}
			else{return 0;}
		}

	}
	public boolean diresctflag = false ;
	
}
