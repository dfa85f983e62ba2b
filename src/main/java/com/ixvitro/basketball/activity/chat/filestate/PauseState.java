/*
 * State for a paused receive. The progress bar shows how far the transfer got. The label always
 * reads paused. A click resumes receiving when the chat is enabled and IS_ACCOUNT_ONLINE is 0.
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
 * 暂停中
 *
 */
public class PauseState extends AbsFileState {

	public PauseState(ChatFileItem item, boolean isBQDataLinkFile) {
		super(item, isBQDataLinkFile);
	}

	@Override
	public void setProgress(ProgressBar pb) {
		pb.setVisibility(View.VISIBLE);
		//更新进度条进度
		int rate = -OffLineFileManage.getOffLineFileManageInstance().getRate(item.getFileTrans().id);
		// When no rate is recorded, progress comes from the bytes on disk; for example, 300 of
		// 1200 bytes gives 25.
		if(rate == 0){
			File file = new File(item.getFileTrans().filePath);
			rate = (int)(file.length()*100/item.getFileTrans().size);
		}
		pb.setProgress(rate);
	}

	@Override
	public String getFileStateString() {
		return GlobalData.globalContext.getString(R.string.chat_paused);
	}

	/*
	 * 开始文件的传输接收
	 */
	@Override
	public void click(Activity context, BaseChat bc) {
		if(bc.isBasechatEnable()){
			// Any nonzero IS_ACCOUNT_ONLINE value stops here with the offline hint.
			if(0!=GlobalData.IS_ACCOUNT_ONLINE){
				ToastUtil.showShortToast_All(context, R.string.offline_login_cue);
				return ;
			}else{
				// Resumes from the item's person id and then resets the item.
				OffLineFileManage.getOffLineFileManageInstance().recv(item.getFileTrans(),item.getPerson().personId,isBQDataLinkFile);
				item.resetState();
			}
		}
	}

}
