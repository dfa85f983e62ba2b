/*
 * ChatModel for group and multi-person chats. baseChat.createId is the group id, and it is also
 * the receiver id for every outgoing message. Message builders call BaseChatMessageFactory with
 * the chat type and that id, while file and incoming-message handling reuse SingleChatModel's
 * static helpers. Membership checks and the title read the group from GroupCache. Group callbacks
 * refresh the screen through allUpdate only when they concern this chat's group.
 */
package com.ixvitro.basketball.activity.chat.model;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.ixvitro.basketball.activity.ChatActivity;
import com.ixvitro.basketball.activity.DirectLiveChatFragment;
import com.ixvitro.basketball.activity.DirectMenbersChatFragment;
import com.ixvitro.basketball.activity.chat.cache.GroupCache;
import com.ixvitro.basketball.activity.chat.data.BaseChatMessage;
import com.ixvitro.basketball.activity.chat.entity.BaseChat;
import com.ixvitro.basketball.activity.chat.entity.CallRecord;
import com.ixvitro.basketball.activity.chat.entity.FileTranslation;
import com.ixvitro.basketball.activity.chat.entity.Group;
import com.ixvitro.basketball.activity.chat.entity.PositionInfo;
import com.ixvitro.basketball.activity.chat.entity.SingleChat;
import com.ixvitro.basketball.activity.chat.factory.BaseChatMessageFactory;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.util.AndroidUtil;

import java.io.IOException;
import java.util.List;

/**
 * 群组/多人会话的聊天模型，群组 id 是 baseChat.createId
 */
public class GroupChatModel extends ChatModel {

	public GroupChatModel(ChatActivity activity, Handler handler) {
		super(activity, handler);
	}

	public GroupChatModel(DirectLiveChatFragment activity, Handler handler) {
		super(activity, handler);
	}

	public GroupChatModel(DirectMenbersChatFragment activity, Handler handler) {
		super(activity, handler);
	}

	private Group getGroup() {
		return GroupCache.getInstance().findGroupById(baseChat.createId);
	}

	private String getRecvIds() {
		// The group id written as a decimal string, the receiver-id form the factory methods take.
		return baseChat.createId + "";
	}

	@Override
	public boolean containsPerson(long personId) {
		Group g = getGroup();
		// False when the group is not in GroupCache, even if the person was a member.
		return g != null && g.containsMember(personId);
	}

	@Override
	public String getFileRecvIds() {
		return getRecvIds();
	}

	@Override
	public void setTitle(TextView titleView, View v, TextView title2) {
		Group g = getGroup();
		// Falls back to the chat subject when the group is not cached. The member count in title2
		// is shown only for a cached group.
		titleView.setText(g != null ? g.name : baseChat.subject);
		if (g != null) {
			title2.setText("(" + g.getSize() + ")");
			title2.setVisibility(View.VISIBLE);
		} else {
			title2.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean sendMessageCheckChatMember(boolean isStr) {
		return checkChatMember(isStr);
	}

	/** 已解散或已退出的群不能再发消息；球队群不在 GroupCache 中，不受限制 */
	@Override
	public boolean checkChatMember(boolean isShowTs) {
		// Sending is blocked only for a cached group marked deleted; an uncached group passes.
		// isShowTs decides whether the group's tip is shown as a toast.
		Group g = getGroup();
		if (g != null && g.isDeleted()) {
			if (isShowTs) {
				AndroidUtil.showShortToast(GlobalData.globalContext, g.getUnSendTipString());
			}
			return false;
		}
		return true;
	}

	@Override
	public boolean sendFileCheckChatMember(boolean isShowTs) {
		return checkChatMember(isShowTs);
	}

	@Override
	public int getModelType() {
		// Type 2 is treated as a multi-person chat. Every other type, and a null baseChat, is
		// treated as a group.
		return baseChat != null && baseChat.type == 2 ? MODEL_TYPE_MULI : MODEL_TYPE_GROUP;
	}

	@Override
	public BaseChatMessage getPicBaseChatMessage(long fileid, String filePath) throws IOException {
		// The number after filePath selects the media kind: 1 for pictures here, 5 for video and 2
		// for recordings below.
		return BaseChatMessageFactory.getInstance().createFileMultiBaseChatMessage(baseChat.type, getRecvIds(), fileid, filePath, 1, baseChat);
	}

	@Override
	public BaseChatMessage getVideoBaseChatMessage(long fileid, String filePath) throws IOException {
		return BaseChatMessageFactory.getInstance().createFileMultiBaseChatMessage(baseChat.type, getRecvIds(), fileid, filePath, 5, baseChat);
	}

	@Override
	public BaseChatMessage getRecordBaseChatMessage(long fileid, String filePath) throws IOException {
		return BaseChatMessageFactory.getInstance().createFileMultiBaseChatMessage(baseChat.type, getRecvIds(), fileid, filePath, 2, baseChat);
	}

	@Override
	public BaseChatMessage getVoipBaseChatMessage(CallRecord callRecord, String msg) throws IOException {
		// The content is the call record text, built with kind 10 for video calls or 6 for voice
		// calls, followed by msg.
		BaseChatMessage bcm = BaseChatMessageFactory.getInstance().createMultiBaseChatMessage(baseChat.type, getRecvIds(),
				BaseChatMessage.getRecordContent(callRecord.starttime, callRecord.isVoipVideo() ? 10 : 6) + msg, baseChat);
		// The factory may return null; the call record is attached only to a message that was
		// built.
		if (bcm != null) {
			bcm.setCallRecord(callRecord);
		}
		return bcm;
	}

	@Override
	public BaseChatMessage getSendFileBaseChatMessage(FileTranslation ft) {
		return SingleChatModel.getSendFileBaseChatMessage(this, ft);
	}

	@Override
	public BaseChatMessage getLocationBaseChatMessage(PositionInfo info) {
		return BaseChatMessageFactory.getInstance().createMultiPositionChatMessage(baseChat.type, getRecvIds(), baseChat, info);
	}

	@Override
	public BaseChatMessage getBaseChatMessage(String msg, short chatType) {
		return BaseChatMessageFactory.getInstance().createMultiBaseChatMessage(chatType, getRecvIds(), msg, baseChat);
	}

	@Override
	public void noticeSingleChat(BaseChat chat, List<SingleChat> ls, boolean isScroll, boolean hasUnreadReport) {
		// isScroll is not passed on. hasUnreadReport becomes the unread flag that decides whether
		// other chats' messages raise a hint.
		SingleChatModel.noticeSingleChat(this, chat, ls, hasUnreadReport);
	}

	@Override
	public void noticeCheckChat(BaseChat bc) {
		// Matches by BaseChat id, not by group id.
		if (bc.id == baseChat.id) {
			allUpdate();
		}
	}

	@Override
	public void addGroup(Group group) {
		// A newly added group goes through the same id check as an update, with exit false.
		updateGroup(group, false);
	}

	@Override
	public void updateGroup(Group group, boolean exit) {
		// Refreshes only when the changed group's sId equals this chat's createId.
		if (group.sId == baseChat.createId) {
			allUpdate();
		}
	}

	@Override
	public void deleteGroup(long id) {
		if (id == baseChat.createId) {
			allUpdate();
		}
	}

	@Override
	public void updateVoipSingleChat(BaseChat chat, SingleChat singleChat) {
		noticeVoipChatUpdate(chat, singleChat);
	}
}
