/*
 * State for a received file that is still on the server but not yet fully downloaded. The progress
 * bar shows the share of bytes already on disk. The label distinguishes a file that was never
 * received from a partial one. A click starts receiving from the message sender.
 */
package com.ixvitro.basketball.activity.chat.filestate;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.entity.BaseChat;
import com.ixvitro.basketball.activity.chat.item.ChatFileItem;
import com.ixvitro.basketball.activity.chat.manager.OffLineFileManage;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.util.ToastUtil;

import java.io.File;

/**
 * 未下载(文件不存在，或大小<接收大小)
 *
 */
public class UndownloadState extends AbsFileState {

	public UndownloadState(ChatFileItem item, boolean isBQDataLinkFile) {
		super(item, isBQDataLinkFile);
	}

	@Override
	public void setProgress(ProgressBar pb) {
		File file = new File(item.getFileTrans().filePath);
		// A partial file shows proportional progress; for example, 750 of 1000 bytes gives 75.
		// Without a file, the bar is hidden.
		if(file.exists()){
			pb.setVisibility(View.VISIBLE);
			pb.setProgress((int)(file.length()*100/item.getFileTrans().size));
		}else{
			pb.setVisibility(View.GONE);
		}
	}

	@Override
	public String getFileStateString() {
		File file = new File(item.getFileTrans().filePath);
		// No local file gives the not-received label; a partial file is labelled as paused.
		return !file.exists() ? 
			GlobalData.globalContext.getString(R.string.chat_not_recv) : GlobalData.globalContext.getString(R.string.chat_paused);
	}

	/*
	 *  接收文件
	 */
	@Override
	public void click(Activity context, BaseChat bc) {
		if(bc.isBasechatEnable()){
			// Any nonzero IS_ACCOUNT_ONLINE value blocks the receive and shows the offline hint.
			if(0!=GlobalData.IS_ACCOUNT_ONLINE){
				ToastUtil.showShortToast_All(context, R.string.offline_login_cue);
				return ;
			}else{
				// Receives from the chat message's sender, while DeletedState and PauseState pass
				// the item's person id.
				OffLineFileManage.getOffLineFileManageInstance().recv(item.getFileTrans(),item.getChatMessage().sender,isBQDataLinkFile);
				item.resetState();
			}
		}
	}

}
