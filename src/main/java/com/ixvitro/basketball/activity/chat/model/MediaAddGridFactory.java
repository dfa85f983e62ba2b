/*
 * Builds the adapter for the "+" panel for each kind of chat screen from a BaseChat type. Labels
 * and icon ids come from two parallel arrays that must keep the same order and length. Type 6 gets
 * image, photo and file, and every other type also gets location.
 */
package com.ixvitro.basketball.activity.chat.model;

import com.ixvitro.basketball.activity.ChatActivity;
import com.ixvitro.basketball.activity.DirectLiveChatFragment;
import com.ixvitro.basketball.activity.DirectMenbersChatFragment;
import com.ixvitro.basketball.activity.chat.adapter.DirectLiveMediaAddGridAdapter;
import com.ixvitro.basketball.activity.chat.adapter.DirectMenberMediaAddGridAdapter;
import com.ixvitro.basketball.activity.chat.adapter.MediaAddGridAdapter;

/**
 * 按 BaseChat.type 给出“+”面板的格子：单聊/群聊可发图片、拍照、文件、位置；多终端互传(6)不发位置
 */
public class MediaAddGridFactory {

	/**
	 * Each label must line up with the icon constant at the same index in getIcons; both arrays
	 * are rebuilt on every call.
	 */
	private static String[] getNames(int type) {
		return type == 6 ? new String[] { "图片", "拍照", "文件" } : new String[] { "图片", "拍照", "文件", "位置" };
	}

	private static Integer[] getIcons(int type) {
		return type == 6
				? new Integer[] { MediaAddGridAdapter.TYPE_IMAGE, MediaAddGridAdapter.TYPE_PHOTO, MediaAddGridAdapter.TYPE_FILE }
				: new Integer[] { MediaAddGridAdapter.TYPE_IMAGE, MediaAddGridAdapter.TYPE_PHOTO, MediaAddGridAdapter.TYPE_FILE, MediaAddGridAdapter.TYPE_LOCATION };
	}

	/**
	 * All three overloads share the same labels and icons; only the adapter class and its host
	 * differ.
	 */
	public static MediaAddGridAdapter getAdapter(ChatActivity activity, int type) {
		return new MediaAddGridAdapter(activity, getNames(type), getIcons(type));
	}

	public static DirectMenberMediaAddGridAdapter getAdapter(DirectMenbersChatFragment fragment, int type) {
		return new DirectMenberMediaAddGridAdapter(fragment, getNames(type), getIcons(type));
	}

	public static DirectLiveMediaAddGridAdapter getAdapter(DirectLiveChatFragment fragment, int type) {
		return new DirectLiveMediaAddGridAdapter(fragment, getNames(type), getIcons(type));
	}
}
