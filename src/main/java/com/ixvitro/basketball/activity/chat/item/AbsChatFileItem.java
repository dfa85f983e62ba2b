/*
 * Adds the two callbacks a file-carrying chat item must implement: a transfer-progress update and
 * a refresh when the file record is replaced.
 */
package com.ixvitro.basketball.activity.chat.item;

import com.ixvitro.basketball.activity.chat.entity.FileTranslation;
import com.ixvitro.basketball.activity.chat.entity.SingleChat;

public abstract class AbsChatFileItem extends AbsChatItem {
	public AbsChatFileItem(SingleChat chatMessage, boolean isBQDataLink) {
		super(chatMessage, isBQDataLink);
	}

	// 更新进度
	public abstract void updateProgress(int rate);

	// 更新文件视图
	public abstract void updateFileView(FileTranslation ft);
}
