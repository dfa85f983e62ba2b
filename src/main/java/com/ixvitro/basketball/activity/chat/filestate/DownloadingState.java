/*
 * State for a file transfer that is in progress in either direction. The progress bar shows
 * OffLineFileManage's rate for this file id. The record text reads uploading for sent items and
 * downloading for received ones. A click stops the transfer.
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

/**
 * 下载中
 *
 */
public class DownloadingState extends AbsFileState {

	public DownloadingState(ChatFileItem item, boolean isBQDataLinkFile) {
		super(item, isBQDataLinkFile);
	}

	@Override
	public void setProgress(ProgressBar pb) {
		pb.setVisibility(View.VISIBLE);
		//更新进度条进度
		int rate = OffLineFileManage.getOffLineFileManageInstance().getRate(item.getFileTrans().id);
		// FileStateFactory picks this state only when the rate is positive, so the value is used
		// directly as progress.
		pb.setProgress(rate);
	}

	@Override
	public String getFileStateString() {
		// Empty; the direction-specific text comes from getRecordStateString instead.
		return "";
	}
	
	@Override
	public String getRecordStateString() {
		return item.isSend() ? GlobalData.globalContext.getString(R.string.chat_uploading) :
			GlobalData.globalContext.getString(R.string.chat_downloading);
	}

	/*
	 * 暂停文件的传输 
	 */
	@Override
	public void click(Activity context, BaseChat bc) {
		//停止传输文件
		OffLineFileManage.getOffLineFileManageInstance().stop(item.getFileTrans().id);
		// The transfer is stopped by file id before the item state is reset.
		item.resetState();
	}

}
