/*
 * Voice-message chat item that picks left or right layouts and animations by sender. Its progress
 * bar shows while AttachRecvManage reports a nonzero rate for the attachment.
 */
package com.ixvitro.basketball.activity.chat.item;

import android.view.View;
import android.widget.ProgressBar;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.attach.AttachRecvManage;
import com.ixvitro.basketball.activity.chat.entity.FileTranslation;
import com.ixvitro.basketball.activity.chat.entity.SingleChat;
import com.ixvitro.basketball.data.GlobalData;

public class ChatAudioItem extends AbsChatFileItem {
	public boolean isPlaying;
	private ProgressBar pb; 

	public ChatAudioItem(SingleChat chatMessage,boolean isBQDataLink) {
		super(chatMessage,isBQDataLink);

		// Messages sent by the current account take the right-hand type; all others take the left.
		if (chatMessage.sender == GlobalData.currentAccount.id) {
			type = TYPE_AUDIO_RIGHT;
		} else {
			type = TYPE_AUDIO_LEFT;
		}
	}

	public long getFileTimeLength() {
		// Zero when the message has no file record.
		return chatMessage.fileTrans != null ? chatMessage.fileTrans.filelen
				: 0;
	}

	public int getAnimation() {
		return type == TYPE_AUDIO_LEFT ? R.anim.chat_audio_left_animation_list
				: R.anim.chat_audio_right_animation_list;
	}

	public int getBackground() {
		return type == TYPE_AUDIO_LEFT ? R.drawable.chat_audio_left_4
				: R.drawable.chat_audio_right_4;
	}
	
	/**
	 * Always returns the left-side resources, whatever the sender.
	 */
	public int getLiveAnimation(){
		return R.anim.chat_audio_left_animation_list;
	}
	
	public int getLiveBackground(){
		return R.drawable.chat_audio_left_4;
	}

	@Override
	public int getLayoutId(boolean isLeft) {
		// isLeft forces the left layout, even for the current account's own messages.
		return (isLeft || type == TYPE_AUDIO_LEFT) ? R.layout.chat_item_audio_left
				: R.layout.chat_item_audio_right;
	}
	
	public void setProgressBar(ProgressBar pb){
		this.pb = pb;
		if(pb!=null){
			// The tag records which item owns the bar; later updates check it, so a bar rebound to
			// another item is left alone.
			pb.setTag(this);
			FileTranslation fileTranslation = getFileTrans();
			// Visible only while the transfer rate for this file is nonzero.
			if(fileTranslation!=null&&AttachRecvManage.getAttachInstance().getRate(fileTranslation.id)!=0){
				pb.setVisibility(View.VISIBLE);
			}else{
				pb.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void updateProgress(int rate) {
		// Only makes the bar visible; the rate value is not applied to it.
		if(pb!=null&&pb.getTag()==this){
			pb.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public boolean isSendSuccess(){
		// Counts as successful only when the message state is set and the file is either
		// transferring or already downloaded.
		boolean attachFlag = AttachRecvManage.getAttachInstance()
				.getRate(getFileTrans().id) != 0
				|| getFileTrans().isDonwloaded;
		return super.isSendSuccess()&&attachFlag;
	}

	@Override
	public void updateFileView(FileTranslation ft) {
		getChatMessage().fileTrans = ft;
		if(pb!=null&&pb.getTag()==this){
			pb.setVisibility(View.GONE);
		}
	}
}
