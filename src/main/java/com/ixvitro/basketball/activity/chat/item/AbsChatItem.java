/*
 * Base chat-list entry that wraps one SingleChat and resolves its sender to a Person. Subclasses
 * set the type field, and the getters read straight through to the message and the person.
 */
package com.ixvitro.basketball.activity.chat.item;

import android.content.Context;
import android.graphics.Bitmap;

import com.ixvitro.basketball.activity.chat.cache.PersonCache;
import com.ixvitro.basketball.activity.chat.entity.FileTranslation;
import com.ixvitro.basketball.activity.chat.entity.Person;
import com.ixvitro.basketball.activity.chat.entity.SingleChat;
import com.ixvitro.basketball.activity.chat.view.IChatItem;
import com.ixvitro.basketball.data.GlobalData;

import java.util.Date;

public abstract class AbsChatItem implements IChatItem {
	
	protected Person person; // 与聊天信息相关联的人
	protected SingleChat chatMessage; // 与该消息相关联的聊天消息
	protected int type; // 聊天信息的类型，由于该类型有许多不同实现，所以我们同用为域方便使用
    protected boolean isBQDateLink = false;//是否先走流数据，在走完流数据后在才可以操作本地数据
	/**
	 * If the sender is not in PersonCache, a placeholder Person is built from the sender id, so
	 * person is never null after construction.
	 */
	public AbsChatItem(SingleChat chatMessage,boolean isBQDataLink) {
		this.chatMessage = chatMessage;
        this.isBQDateLink = isBQDataLink;
		person = PersonCache.getPersonById(chatMessage.sender);
		if(person==null){
			//当前用户不存在
			person = new Person();
			person.initUnExistPerson(chatMessage.sender);
		}
	}
	@Override
	public int getType(){
		return type;
	}
	public String getName() {
		return person.name;
	}
	public Person getPerson() {
		return person;
	}
	public boolean isSend() {
		// True when the resolved sender's id equals the current account id;
		// GlobalData.currentAccount must be set.
		return person.personId == GlobalData.currentAccount.id;
	}
	@Override
	public SingleChat getChatMessage() {
		return chatMessage;
	}
	public FileTranslation getFileTrans(){
		return chatMessage.fileTrans;
	}
	@Override
	public long getId() {
		return chatMessage.id;
	}
	@Override
	public boolean isSendSuccess() {
		return chatMessage.state;
	}
	@Override
	public Date getTime() {
		// Date treats logTime as milliseconds since the epoch.
		return new Date(chatMessage.logTime);
	}
	@Override
	public Bitmap getHeadPic(Context context){
		return person.getHeadPic(context);
	}
	@Override
	public String getSenderName() {
		return person.name;
	}
    @Override
    public long getBaseChatId() {
        return chatMessage.baseChatId;
    }
}
