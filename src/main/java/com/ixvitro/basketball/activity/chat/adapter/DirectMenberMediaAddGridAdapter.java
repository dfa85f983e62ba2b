/*
 * Sends the member-chat "+" panel actions to DirectMenbersChatFragment. The protected base
 * constructor receives only fragment.activity as the Context. Because this override never calls
 * the base onAction, the base class's ChatActivity field is never used here.
 */
package com.ixvitro.basketball.activity.chat.adapter;

import com.ixvitro.basketball.activity.DirectMenbersChatFragment;

/**
 * 直播间成员聊天的“+”面板，动作交给 DirectMenbersChatFragment
 */
public class DirectMenberMediaAddGridAdapter extends MediaAddGridAdapter {
	private DirectMenbersChatFragment fragment;

	public DirectMenberMediaAddGridAdapter(DirectMenbersChatFragment fragment, String[] mColumnNames, Integer[] icons) {
		super(fragment.activity, mColumnNames, icons);
		this.fragment = fragment;
	}

	@Override
	protected void onAction(int type) {
		switch (type) {
		case TYPE_IMAGE:
			// Starting the picker from the fragment sends the result to the fragment's
			// onActivityResult, using the fragment's own request codes.
			fragment.startActivityForResult(getImageSelectIntent(), DirectMenbersChatFragment.IMAGE_SELECT);
			break;
		case TYPE_PHOTO:
			fragment.doTakePhoto();
			break;
		case TYPE_FILE:
			if (fragment.isAllowSendFile(true)) {
				fragment.startActivityForResult(getFileSelectIntent(), DirectMenbersChatFragment.FILE_SELECT);
			}
			break;
		case TYPE_LOCATION:
			fragment.doShareLocation();
			break;
		default:
			break;
		}
	}
}
