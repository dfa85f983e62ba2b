/*
 * File-attachment chat item whose click and progress behaviour comes from an IFileState built by
 * FileStateFactory. The item caches an icon chosen from the file's suffix, and binds a state label
 * and a progress bar tagged with itself. Whenever the file record is replaced, it builds the state
 * again.
 */
package com.ixvitro.basketball.activity.chat.item;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.entity.BaseChat;
import com.ixvitro.basketball.activity.chat.entity.FileTranslation;
import com.ixvitro.basketball.activity.chat.entity.SingleChat;
import com.ixvitro.basketball.activity.chat.filestate.FileStateFactory;
import com.ixvitro.basketball.activity.chat.filestate.IFileState;
import com.ixvitro.basketball.activity.chat.manager.OffLineFileManage;
import com.ixvitro.basketball.activity.chat.util.DataUtil;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.util.FileTypeUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;

import java.io.File;

public class ChatFileItem extends AbsChatFileItem {
	protected IFileState state; // 当前文件状态
	public ProgressBar pb;
	private TextView stateTv;
	

	// 文件后缀
	private String suffix;
	// 根据文件后缀读取的资源
	private int imageRid;
	public ChatFileItem(SingleChat chatMessage,boolean isBQDataLink) {
		super(chatMessage,isBQDataLink);
		if(chatMessage.sender == GlobalData.currentAccount.id){
			type = TYPE_FILE_RIGHT;
		}else{
			type = TYPE_FILE_LEFT;
		}
		// The suffix icon is resolved from the file name before the state object is created.
		setFileType();
		state = FileStateFactory.getInstance().createFileState(this,isBQDataLink);
	}
	/** 重置状态 */
	public void resetState(){
		// Call after fileTrans changes, so the state matches the new record.
		state = FileStateFactory.getInstance().createFileState(this,isBQDateLink);
	}
	private void setFileType(){
		FileTranslation ft = getFileTrans();
		// Without a file record, suffix stays null and imageRid stays 0.
		if(ft!=null){
			suffix = StringUtil.getFileNameSuffix(ft.name);
			imageRid = FileTypeUtil.getInstance().getResIdByFileSuffix(suffix);
		}
	}
	public void setSuffixText(TextView tv){
		//文件后缀不显示 获取文件大小
		String str = DataUtil.getShowFileSizeString(getFileTrans().size);
		tv.setText(str);
	}
	public void setStateString(TextView tv){
		this.stateTv = tv;
		// The tag lets click refresh this label only while it is still bound to this item.
		stateTv.setTag(this);
		String str = state.getFileStateString();
		tv.setText(str);
	}
	public void setFileImage(ImageView iv){
		iv.setImageResource(imageRid);
	}

	public void setProgress(ProgressBar pb){
		this.pb = pb;
		if(pb!=null){
			pb.setTag(this);
			// The current state decides the bar's visibility and value.
			state.setProgress(pb);
		}
	}
	/**
	 * 单击了文件条目按钮，触发相应事件
	 */
	public void click(Activity context, BaseChat bc){
		state.click(context,bc);
		if(stateTv!=null&&stateTv.getTag()==this){
			// The label is read again because the click may have changed the state.
			setStateString(stateTv);
		}
	}
	public void click(Activity context) {
		String path = getFileTrans().filePath;
		File file = new File(path);
		// Opens only files downloaded here or sent by the current account; any other file is
		// ignored without a message. If the path no longer exists, a not-exist toast shows
		// instead.
		if(getFileTrans().isDonwloaded||isSend()){
			if(file.exists()){
				FileTypeUtil.openFile(file, context,0);
			}else{
				ToastUtil.showShortToast_All(context, R.string.chat_file_not_exist);
			}
		}
	}

	@Override
	public int getLayoutId(boolean isLeft) {
		return (isLeft || type == TYPE_FILE_LEFT) ? R.layout.chat_item_file_left
				: R.layout.chat_item_file_right;
	}
	
	@Override
	public boolean isSendSuccess(){
		// Uses the offline-file manager's rate, unlike the audio and image items.
		boolean attachFlag = OffLineFileManage.getOffLineFileManageInstance()
				.getRate(getFileTrans().id) != 0
				|| getFileTrans().isDonwloaded;
		return super.isSendSuccess()&&attachFlag;
	}
	
	@Override
	public void updateProgress(int rate) {
		if(pb!=null&&pb.getTag()==this){
			pb.setVisibility(View.VISIBLE);
			pb.setProgress(rate);
		}
	}
	@Override
	public void updateFileView(FileTranslation ft) {
		getChatMessage().fileTrans = ft;
		// The state is rebuilt first, so rebinding the bar below lets the new state set it up.
		resetState();
		if(pb!=null&&pb.getTag()==this){
			setProgress(pb);
		}
	}
}
