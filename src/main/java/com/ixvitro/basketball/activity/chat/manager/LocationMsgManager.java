/*
 * Sends and parses location chat messages on top of MessageManager. sendRequest stores the
 * outgoing message first, then queues it only when the account flag reads online and otherwise
 * marks it unsent. execute reads the packet header, receive sid and send time, then hands the same
 * parser to executeLogic. executeLogic reads the sender, the recipients and four length-prefixed
 * location strings, builds a BaseChatMessage and passes it through saveMessage and
 * ringAfterSaveMessage. Because the parser is shared, each read has to follow the field order of
 * the packet.
 */
package com.ixvitro.basketball.activity.chat.manager;

import com.ixvitro.basketball.activity.chat.data.BaseChatMessage;
import com.ixvitro.basketball.activity.chat.data.PositionChatMessage;
import com.ixvitro.basketball.activity.chat.entity.BaseChat;
import com.ixvitro.basketball.activity.chat.entity.PositionInfo;
import com.ixvitro.basketball.activity.chat.entity.SingleChat;
import com.ixvitro.basketball.activity.chat.thread.SendMessageList;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.comm.thread.data.SMessagePacket;
import com.ixvitro.comm.thread.data.SendPacket;
import com.ixvitro.comm.thread.data.tool.DataParser;

import java.io.IOException;

/**
 * 功能:地理位置信息相关业务
 */
public class LocationMsgManager extends MessageManager {

	@Override
	public BaseChat sendRequest(SendPacket sp) throws IOException {
		PositionChatMessage positionChatMessage = (PositionChatMessage)sp;
		// sendsuccess is true only when IS_ACCOUNT_ONLINE is 0; it is instance state, overwritten
		// on every send.
		sendsuccess = GlobalData.IS_ACCOUNT_ONLINE == 0;

		BaseChat bc = saveMessage(positionChatMessage.getChatMessage(), true);
		if(sendsuccess){			
			SendMessageList.getBQInstance().putMessage(positionChatMessage);
		}else {
			positionChatMessage.getChatMessage().setSendflag(false);
		}
		return bc;
	}

	@Override
	public void execute(byte[] data, boolean isOffline) {
		System.out.println("地理位置解析 execute()");
		dp = new DataParser(data);
		smp = new SMessagePacket();
		smp.fromBytes(dp);
		ZzyUtil.printMessage("命令总长度:"+dp.getData().length);
		long rev_sid = dp.parseLongLong();
		// The wire time is scaled by 1000, so 1700 becomes 1700000 before it is stored with the
		// message.
		long sendTime = dp.parseLong() * 1000L;
		// Until a sync has been received, filterRecvSid tracks the smallest receive sid seen: with
		// 500 stored and 420 arriving, it drops to 420.
		if (!MessageSyncManager.hasReceived) {
			if (MessageSyncManager.filterRecvSid > rev_sid) {
				MessageSyncManager.filterRecvSid = rev_sid;
			}
		}
		executeLogic(dp, isOffline, 0, rev_sid, sendTime, false);
	}

	@Override
	public BaseChat executeLogic(DataParser dp, boolean isOffline, long send_sid, long rev_sid, long sendTime, boolean isRead) {
		System.out.println("地理位置解析 executeLogic()");
		int sendId = (int) dp.parseLong();
		int msgType = (int) dp.parseLong();
		String recvId = "";
		int len = 0;
		int createId = 0, chatId = 0;
		// For type 2 the recipient field is a comma list of the counted ids with the sender
		// appended, e.g. ids 5 and 7 from sender 3 give "5,7,3"; other types read a single id.
		if (msgType == 2) {
			createId = (int) dp.parseLong();
			chatId = (int) dp.parseLong();
			int recvlen = (int) dp.parseLong();
			for (int i = 0; i < recvlen; i++) {
				if(recvId.equals("")){
					recvId += (int)dp.parseLong();
				} else {
					recvId +=","  + (int)dp.parseLong();
				}				
			}
			recvId += "," + sendId;
		} else {
			recvId += dp.parseLong();
		}

		PositionInfo positionInfo = new PositionInfo();

		// Each field is a length followed by that many characters, in the order longitude,
		// latitude, zoom size and place text; the place text also becomes the message content.
		len = (int) dp.parseLong();
		positionInfo.longitude = dp.parseString(len);

		len = (int) dp.parseLong();
		positionInfo.latitude = dp.parseString(len);

		len = (int) dp.parseLong();
		positionInfo.zoomsize = dp.parseString(len);

		len = (int) dp.parseLong();
		positionInfo.locationStr = dp.parseString(len);

		BaseChatMessage chatMessage = new BaseChatMessage(msgType, sendId,
				"" + recvId, 0, 1, "", null, sendTime, false, 0, 0,
				"", rev_sid, send_sid);
		chatMessage.setRead(isRead);
		chatMessage.setCreateId(createId);
		chatMessage.setChatId(chatId);
		chatMessage.setPCSend(false);
		chatMessage.setOffline(isOffline);
		chatMessage.setContent(positionInfo.locationStr);
		chatMessage.setPositionInfo(positionInfo);
		// When sendId equals currentPersonId the message counts as sent by this user, which keeps
		// ringAfterSaveMessage silent because isBQdataLink is false.
		BaseChat baseChat = saveMessage(chatMessage, sendId == GlobalData.currentPersonId);
		ringAfterSaveMessage(chatMessage, baseChat, sendId == GlobalData.currentPersonId, isRead, isOffline, false);
		return baseChat;
	}

	@Override
	public BaseChat executeLogic(DataParser dp, boolean isOffline, long send_sid, short fCmd, long mChildCmd, long mFromId, long rev_sid, long sendTime, boolean isRead) {
		return null;
	}

	@Override
	public BaseChat saveMessage(BaseChatMessage baseChatMessage, boolean IsSend) {
		return null;
	}

	/**
	 * 功能:初始化单聊对象
	 */
	private SingleChat initSingleChat(short chatType, String content,
			long logTime, boolean isMySend, long sendSid) {
		SingleChat singleChat = new SingleChat();
		singleChat.rev_sid = 0;
		singleChat.send_sid = 0;
		singleChat.type = isMySend ? (short) 0 : (short) 1;
		singleChat.chatType = chatType;
		singleChat.baseChatId = 0;
		singleChat.content = content;
		singleChat.logTime = logTime;
		singleChat.state = sendsuccess;
		singleChat.style = "";
		singleChat.sender = sendSid;
		return singleChat;
	}
}
