/*
 * Contract for one display-and-click behaviour of a chat file item: set up the progress bar,
 * supply two status texts, and act when the item is tapped.
 */
package com.ixvitro.basketball.activity.chat.filestate;

import android.app.Activity;
import android.widget.ProgressBar;

import com.ixvitro.basketball.activity.chat.entity.BaseChat;

public interface IFileState {

	public void setProgress(ProgressBar pb);
	
	public String getFileStateString();
	
	public String getRecordStateString();
	
	/**
	 * 根据状态自动作出响应
	 */
	public void click(Activity context, BaseChat bc);
}
