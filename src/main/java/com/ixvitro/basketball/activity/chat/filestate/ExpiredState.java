/*
 * State for a received file that is no longer on the server. It hides the progress bar, labels
 * received items as expired, and ignores clicks.
 */
package com.ixvitro.basketball.activity.chat.filestate;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.entity.BaseChat;
import com.ixvitro.basketball.activity.chat.item.ChatFileItem;
import com.ixvitro.basketball.data.GlobalData;

/**
 * 文件已过期
 *
 */
public class ExpiredState extends AbsFileState {

	public ExpiredState(ChatFileItem item, boolean isBQDataLinkFile) {
		super(item, isBQDataLinkFile);
	}

	@Override
	public void setProgress(ProgressBar pb) {
		pb.setVisibility(View.GONE);
	}
	
	@Override
	public String getFileStateString() {
		return !item.isSend() ? GlobalData.globalContext.getString(R.string.chat_expired) : "";
	}

	/**
	 * Intentionally does nothing.
	 */
	@Override
	public void click(Activity context, BaseChat bc) {

	}

}
