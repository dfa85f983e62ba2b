/*
 * Builds BaseChatMessage objects for one-to-one, multi-recipient and broadcast chats, covering
 * plain text, position, call-record and file messages. getInstance creates one instance on first
 * use and returns it afterwards. The single-recipient methods turn the long receiver id into a
 * string. The multi-recipient methods take a ready id string and copy createId and chatId from the
 * given BaseChat. Most methods catch the constructor's IOException, print it and return null, so
 * callers must check for null; the two file methods declare IOException instead.
 */
package com.ixvitro.basketball.activity.chat.factory;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.data.BaseChatMessage;
import com.ixvitro.basketball.activity.chat.entity.BaseChat;
import com.ixvitro.basketball.activity.chat.entity.PositionInfo;
import com.ixvitro.basketball.data.GlobalData;

import java.io.IOException;

/**  
 * 创建聊天消息实体的工厂类
 */
public class BaseChatMessageFactory {

	/**
	 * Created on the first getInstance call and then reused.
	 */
	private static BaseChatMessageFactory factory;
	
	public static BaseChatMessageFactory getInstance(){
		if( factory == null){
			factory = new BaseChatMessageFactory();
		}
		return factory;
	}
	
	public BaseChatMessage createSingleBaseChatMessage(int baseChatType,long recvId,String content){
		BaseChatMessage message = null;
		try {
			// Passes an empty fourth argument, a null fifth argument and type code 0 for a plain
			// message.
			message = new BaseChatMessage(baseChatType,recvId+"",content,"",null, 0);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return message;
	}
	
	public BaseChatMessage createSinglePositionChatMessage(int baseChatType, long recvId, PositionInfo positionInfo){
		BaseChatMessage message = null;
		try {
			// The content is the localized position-message string; the actual location travels in
			// the PositionInfo set next. Because this block catches any Exception, a failure in
			// the resource lookup or in setPositionInfo also yields null.
			message = new BaseChatMessage(baseChatType,recvId+"",GlobalData.globalContext.getResources().getString(R.string.chat_position_msg_content),"",null, 8);
			message.setPositionInfo(positionInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return message;
	}

	public BaseChatMessage createVoipSingleBaseChatMessage(int basechatType,long recvId,long starttime,String content){
		BaseChatMessage message = null;
		try {
			// The content is the record text built from starttime and code 6, with the caller's
			// content appended after it; code 6 is also the message type.
			message = new BaseChatMessage(basechatType, recvId+"", BaseChatMessage.getRecordContent(starttime,6) + content ,"",null, 6);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return message;
	}
	
	public BaseChatMessage createVoipVideoSingleBaseChatMessage(int basechatType,long recvId,long starttime,String content){
		BaseChatMessage message = null;
		try {
			// Same as the call in createVoipSingleBaseChatMessage, but code 10 is used for both
			// the record text and the message type.
			message = new BaseChatMessage(basechatType, recvId+"", BaseChatMessage.getRecordContent(starttime,10) +  content ,"",null, 10);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return message;
	}
	public BaseChatMessage createMultiBaseChatMessage(int baseChatType,String recvIds,String content, BaseChat bc){
		BaseChatMessage bcm = null;
		try {
			bcm = new BaseChatMessage(baseChatType, recvIds, content, "", null,0);
			bcm.setCreateId(bc.createId);
			// A chatId of 0 means the BaseChat has none yet, so the current time in milliseconds
			// becomes the id.
			if(bc.chatId != 0){
				bcm.setChatId(bc.chatId);//沿用已有的chatId，没有则使用当前时间
			}else{
				bcm.setChatId(System.currentTimeMillis());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bcm;
	}
	
	public BaseChatMessage createMultiPositionChatMessage(int baseChatType,String recvIds, BaseChat bc, PositionInfo positionInfo){
		BaseChatMessage bcm = null;
		try {
			// Reads the string through GlobalData.appContext, while the single-recipient variant
			// uses globalContext.
			bcm = new BaseChatMessage(baseChatType, recvIds, GlobalData.appContext.getResources().getString(R.string.chat_position_msg_content), "", null,8);
			bcm.setCreateId(bc.createId);
			System.out.println("createMultiPositionChatMessage bcm.getCreateId()" + bcm.getCreateId());
			bcm.setPositionInfo(positionInfo);
			if(bc.chatId != 0){
				bcm.setChatId(bc.chatId);//沿用已有的chatId，没有则使用当前时间
			}else{
				bcm.setChatId(System.currentTimeMillis());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bcm;
	}
	
	public BaseChatMessage createFileSingleBaseChatMessage(int type,long recvId,long time,String filename,int msgType) throws IOException{
		// The fourth argument is "<account id>_<time>"; for example, account 42 and time 1000 give
		// "42_1000".
		BaseChatMessage bcm = new BaseChatMessage(type, recvId+"",
				BaseChatMessage.getRecordContent(time,msgType), // 添加时间记录
				GlobalData.currentAccount.id + "_" + time, // 账号id_时间
				filename,msgType);
		
		return bcm;
	}
	
	/**
	 * Constructor failures propagate to the caller instead of producing null.
	 */
	public BaseChatMessage createFileMultiBaseChatMessage(int type,String recvIds,long time,String filename,int msgType,BaseChat bc) throws IOException{
		BaseChatMessage bcm = new BaseChatMessage(type, recvIds,
				BaseChatMessage.getRecordContent(time, msgType), //添加时间记录
				GlobalData.currentAccount.id + "_" + time,  // 账号id_时间
				filename,msgType);
		
		bcm.setCreateId(bc.createId);
		
		if(bc.chatId != 0){
			bcm.setChatId(bc.chatId);//沿用已有的chatId，没有则使用当前时间
		}else{
			bcm.setChatId(System.currentTimeMillis());
		}
		
		return bcm;
	}
	
	public BaseChatMessage createBroadCastMessage(int baseChatType,String recvIds,String content){
		BaseChatMessage message = null;
		try {
			// Uses the receiver id string as given and sets neither createId nor chatId.
			message = new BaseChatMessage(baseChatType, recvIds, content, "", null,0);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return message;
	}
}
