/*
 * Keeps one lazily created instance that holds the listeners for VoIP single chat updates.
 * Registration and removal lock the listener list. updateVoipSingleChat copies the list under that
 * lock and then calls each listener outside it.
 */
package com.ixvitro.basketball.activity.chat.cache;

import com.ixvitro.basketball.activity.chat.entity.BaseChat;
import com.ixvitro.basketball.activity.chat.entity.SingleChat;
import com.ixvitro.basketball.activity.chat.update.INoticeVoipSingleChat;

import java.util.ArrayList;
import java.util.List;

public class VoipSingleChatCache {

	private static VoipSingleChatCache instance;

	private List<INoticeVoipSingleChat> iNoticeSingleChats = new ArrayList<INoticeVoipSingleChat>();

	public static VoipSingleChatCache getInstance() {
		if (instance == null) {
			instance = new VoipSingleChatCache();
		}
		return instance;
	}

	public void updateVoipSingleChat(BaseChat bc, SingleChat singleChat) {
		// The copy lets a listener register or remove listeners during its callback without
		// breaking the loop. A listener removed mid-loop still receives this update.
		List<INoticeVoipSingleChat> snapshot;
		synchronized (iNoticeSingleChats) {
			snapshot = new ArrayList<INoticeVoipSingleChat>(iNoticeSingleChats);
		}
		for (INoticeVoipSingleChat inotice : snapshot) {
			inotice.updateVoipSingleChat(bc, singleChat);
		}
	}

	public void removeINoticeVoipSingleChat(
			INoticeVoipSingleChat iNoticeSingleChat) {
		synchronized (iNoticeSingleChats) {
			this.iNoticeSingleChats.remove(iNoticeSingleChat);
		}
	}

	public void registerINoticeVoipSingleChat(
			INoticeVoipSingleChat iNoticeSingleChat) {
		synchronized (iNoticeSingleChats) {
			this.iNoticeSingleChats.add(iNoticeSingleChat);
		}
	}

}
