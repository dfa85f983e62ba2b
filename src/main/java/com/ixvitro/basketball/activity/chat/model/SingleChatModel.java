/*
 * ChatModel for one-to-one chats and type 6 chats, with the peer's person id held in
 * baseChat.createId. Outgoing messages are built through BaseChatMessageFactory using that id, the
 * title comes from PersonCache, and the group callbacks do nothing. Two static helpers, the
 * file-message builder and the incoming-message notice, are also called by GroupChatModel, so
 * changing them affects both chat kinds.
 */
package com.ixvitro.basketball.activity.chat.model;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.ixvitro.basketball.activity.ChatActivity;
import com.ixvitro.basketball.activity.DirectLiveChatFragment;
import com.ixvitro.basketball.activity.DirectMenbersChatFragment;
import com.ixvitro.basketball.activity.chat.cache.PersonCache;
import com.ixvitro.basketball.activity.chat.data.BaseChatMessage;
import com.ixvitro.basketball.activity.chat.entity.BaseChat;
import com.ixvitro.basketball.activity.chat.entity.CallRecord;
import com.ixvitro.basketball.activity.chat.entity.FileTranslation;
import com.ixvitro.basketball.activity.chat.entity.Group;
import com.ixvitro.basketball.activity.chat.entity.Person;
import com.ixvitro.basketball.activity.chat.entity.PositionInfo;
import com.ixvitro.basketball.activity.chat.entity.SingleChat;
import com.ixvitro.basketball.activity.chat.factory.BaseChatMessageFactory;
import com.ixvitro.basketball.activity.chat.manager.ChatMessageManager;

import java.io.IOException;
import java.util.List;

/**
 * 单聊（及同账号多终端互传）的聊天模型，对方是 baseChat.createId
 */
public class SingleChatModel extends ChatModel {

	public SingleChatModel(ChatActivity activity, Handler handler) {
		super(activity, handler);
	}

	public SingleChatModel(DirectLiveChatFragment activity, Handler handler) {
		super(activity, handler);
	}

	public SingleChatModel(DirectMenbersChatFragment activity, Handler handler) {
		super(activity, handler);
	}

	@Override
	public boolean containsPerson(long personId) {
		// Only the peer counts as a member of a single chat.
		return baseChat.createId == personId;
	}

	@Override
	public String getFileRecvIds() {
		return baseChat.createId + "";
	}

	@Override
	public void setTitle(TextView titleView, View v, TextView title2) {
		Person p = PersonCache.getPersonNotNullById(baseChat.createId);
		// The remark wins when it is non-null and non-empty; otherwise the person's name is shown.
		titleView.setText(p.remark != null && p.remark.length() > 0 ? p.remark : p.name);
		title2.setVisibility(View.GONE);
	}

	@Override
	public boolean sendMessageCheckChatMember(boolean isStr) {
		return checkChatMember(isStr);
	}

	@Override
	public boolean checkChatMember(boolean isShowTs) {
		// Sending depends only on baseChat.isBasechatEnable. No toast is shown here, whatever
		// isShowTs is.
		return baseChat.isBasechatEnable();
	}

	@Override
	public boolean sendFileCheckChatMember(boolean isShowTs) {
		return checkChatMember(isShowTs);
	}

	@Override
	public int getModelType() {
		// Type 6 maps to MODEL_TYPE_BQDATALINE. Any other type, or a null baseChat, maps to
		// MODEL_TYPE_SINGLE.
		return baseChat != null && baseChat.type == 6 ? MODEL_TYPE_BQDATALINE : MODEL_TYPE_SINGLE;
	}

	@Override
	public BaseChatMessage getPicBaseChatMessage(long fileid, String filePath) throws IOException {
		return BaseChatMessageFactory.getInstance().createFileSingleBaseChatMessage(baseChat.type, baseChat.createId, fileid, filePath, 1);
	}

	@Override
	public BaseChatMessage getVideoBaseChatMessage(long fileid, String filePath) throws IOException {
		return BaseChatMessageFactory.getInstance().createFileSingleBaseChatMessage(baseChat.type, baseChat.createId, fileid, filePath, 5);
	}

	@Override
	public BaseChatMessage getRecordBaseChatMessage(long fileid, String filePath) throws IOException {
		return BaseChatMessageFactory.getInstance().createFileSingleBaseChatMessage(baseChat.type, baseChat.createId, fileid, filePath, 2);
	}

	@Override
	public BaseChatMessage getVoipBaseChatMessage(CallRecord callRecord, String msg) throws IOException {
		// Video calls and voice calls use different factory builders. Either may return null, so
		// the record is attached only after the check.
		BaseChatMessage bcm = callRecord.isVoipVideo()
				? BaseChatMessageFactory.getInstance().createVoipVideoSingleBaseChatMessage(baseChat.type, baseChat.createId, callRecord.starttime, msg)
				: BaseChatMessageFactory.getInstance().createVoipSingleBaseChatMessage(baseChat.type, baseChat.createId, callRecord.starttime, msg);
		if (bcm != null) {
			bcm.setCallRecord(callRecord);
		}
		return bcm;
	}

	@Override
	public BaseChatMessage getSendFileBaseChatMessage(FileTranslation ft) {
		return getSendFileBaseChatMessage(this, ft);
	}

	/** 文件消息：名称为 "发送时间=文件名"，附件即 ft 本身 */
	static BaseChatMessage getSendFileBaseChatMessage(ChatModel model, FileTranslation ft) {
		BaseChat bc = model.getBaseChat();
		BaseChatMessage bcm = null;
		try {
			// The send time is the local clock shifted by ChatMessageManager.timeInterver. For
			// example, an offset of 2000 ms stamps the file 2 seconds after the local time.
			long time = System.currentTimeMillis() + ChatMessageManager.timeInterver;
			// The content is the record text for the file id with kind 4. The name field carries
			// "time=filename", so the send time and file name travel together.
			bcm = new BaseChatMessage(bc.type, bc.createId + "", BaseChatMessage.getRecordContent(ft.fileid, 4), time + "=" + ft.name, null, 4);
			bcm.getFileTrans().add(ft);
			bcm.setCreateId(bc.createId);
			// A chat with chatId 0 gets the current time as its chat id.
			bcm.setChatId(bc.chatId != 0 ? bc.chatId : System.currentTimeMillis());
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bcm;
	}

	@Override
	public BaseChatMessage getLocationBaseChatMessage(PositionInfo info) {
		return BaseChatMessageFactory.getInstance().createSinglePositionChatMessage(baseChat.type, baseChat.createId, info);
	}

	@Override
	public BaseChatMessage getBaseChatMessage(String msg, short chatType) {
		return BaseChatMessageFactory.getInstance().createSingleBaseChatMessage(chatType, baseChat.createId, msg);
	}

	@Override
	public void noticeSingleChat(BaseChat chat, List<SingleChat> ls, boolean isScroll, boolean hasUnreadReport) {
		noticeSingleChat(this, chat, ls, hasUnreadReport);
	}

	/** 当前聊天的新消息发 401，其他聊天的未读新消息发 402 提示 */
	static void noticeSingleChat(ChatModel model, BaseChat chat, List<SingleChat> ls, boolean isUnread) {
		// A null or empty list posts nothing.
		if (ls == null || ls.isEmpty()) {
			return;
		}
		BaseChat current = model.getBaseChat();
		Message msg = model.handler.obtainMessage();
		// A notice counts as the open chat when the ids match, or when both type and createId
		// match. For example, a separate BaseChat object for the same peer and type still gets
		// 401.
		if (chat.id == current.id || (chat.type == current.type && chat.createId == current.createId)) {
			msg.what = 401;
			msg.obj = ls;
		} else if (isUnread) {
			// The other chat is recorded on the model before its hint is posted.
			model.setNewMsgBaseChat(chat);
			SingleChat last = ls.get(ls.size() - 1);
			msg.what = 402;
			// The hint text is "sender name:content" taken from the last message in the batch.
			msg.obj = PersonCache.getPersonNotNullById(last.sender).name + ":" + last.getShowContent();
		} else {
			// Messages for another chat that are not unread post nothing.
			return;
		}
		msg.sendToTarget();
	}

	@Override
	public void noticeCheckChat(BaseChat bc) {
		// Refreshes only when the checked chat has this chat's BaseChat id.
		if (bc.id == baseChat.id) {
			allUpdate();
		}
	}

	@Override
	public void addGroup(Group group) {
	}

	@Override
	public void updateGroup(Group group, boolean exit) {
	}

	@Override
	public void deleteGroup(long id) {
	}

	@Override
	public void updateVoipSingleChat(BaseChat chat, SingleChat singleChat) {
		noticeVoipChatUpdate(chat, singleChat);
	}
}
