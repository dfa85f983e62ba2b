/*
 * State for a sent file that FileStateFactory chose when isDonwloaded is false and the rate is 0.
 * It shows no progress bar and no label. A click opens the local file, or shows a not-exist toast
 * if the file is missing.
 */
package com.ixvitro.basketball.activity.chat.filestate;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.entity.BaseChat;
import com.ixvitro.basketball.activity.chat.item.ChatFileItem;
import com.ixvitro.basketball.util.FileTypeUtil;
import com.ixvitro.basketball.util.ToastUtil;

import java.io.File;

public class SendUndownloadState extends UndownloadState {

	public SendUndownloadState(ChatFileItem item, boolean isBQDataLinkFile) {
		super(item, isBQDataLinkFile);
	}

	@Override
	public void setProgress(ProgressBar pb) {
		pb.setVisibility(View.GONE);
	}

	@Override
	public String getFileStateString() {
		return "";
	}

	@Override
	public void click(Activity context, BaseChat bc) {
		File file = new File(item.getFileTrans().filePath);
		// The file is checked at click time, so a file deleted after the state was built gives the
		// toast instead of an open attempt.
		if (file != null && file.exists()) {
			FileTypeUtil.openFile(file, context, 0);
		}else{
			ToastUtil.showShortToast_All(context, R.string.chat_file_not_exist);
		}
	}
}
