/*
 * State for a file whose local copy is gone. It hides the progress bar and labels received items
 * as deleted. A click asks OffLineFileManage to receive the file again.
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

/**
 * 已删除
 *
 */
public class DeletedState extends AbsFileState {

	public DeletedState(ChatFileItem item, boolean isBQDataLinkFile) {
		super(item, isBQDataLinkFile);
	}

	@Override
	public void setProgress(ProgressBar pb) {
		pb.setVisibility(View.GONE);
	}
	
	@Override
	public String getFileStateString() {
		// Only received items show the deleted label; sent items get an empty string.
		return !item.isSend() ? 
				GlobalData.globalContext.getString(R.string.chat_deleted) : "";
	}
	
	/*
	 * 本地文件不存在，重新接收
	 */
	@Override
	public void click(Activity context, BaseChat bc) {
		// Nothing happens when the chat is not enabled.
		if(bc.isBasechatEnable()){
			// A file that is no longer on the server cannot be fetched again, so a toast is shown
			// instead.
			if(!item.getFileTrans().isOnServer){
				ToastUtil.showShortToast(context, "文件不存在！");
				return ;
			}
			
			// Any nonzero IS_ACCOUNT_ONLINE value blocks the receive and shows the offline hint.
			if(0!=GlobalData.IS_ACCOUNT_ONLINE){
				ToastUtil.showShortToast(context, R.string.offline_login_cue);
				return ;
			}else{
				OffLineFileManage.getOffLineFileManageInstance().recv(item.getFileTrans(),item.getPerson().personId,isBQDataLinkFile);
				// resetState runs only after recv has been started.
				item.resetState();
			}
		}
	}

}
