/*
 * State for a file that is available locally: no progress bar, no status text, and a click opens
 * the file.
 */
package com.ixvitro.basketball.activity.chat.filestate;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;

import com.ixvitro.basketball.activity.chat.entity.BaseChat;
import com.ixvitro.basketball.activity.chat.item.ChatFileItem;
import com.ixvitro.basketball.util.FileTypeUtil;

import java.io.File;

public class NormalState extends AbsFileState {

	public NormalState(ChatFileItem item, boolean isBQDataLinkFile) {
		super(item, isBQDataLinkFile);
	};

	@Override
	public void setProgress(ProgressBar pb) {
		pb.setVisibility(View.GONE);
	}
	
	@Override
	public String getFileStateString() {
		return "";
	}
	
	/*
	 * 打开 
	 */
	@Override
	public void click(Activity context, BaseChat bc) {
		String path = item.getFileTrans().filePath;
		File file = new File(path);
		// The file may have been removed since this state was chosen, so it is checked again; if
		// it is missing, the item state is reset instead of opening the file.
		if (file != null && file.exists()) {
			FileTypeUtil.openFile(file, context, 0);
		}else{
			item.resetState();
		}
	}

}
