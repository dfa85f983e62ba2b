/*
 * Callbacks for file progress by id and type, and for a full FileTranslation.
 */
package com.ixvitro.basketball.activity.chat.update;

import com.ixvitro.basketball.activity.chat.entity.FileTranslation;

public interface IFileUpdater {
	public void updateProgress(long fileId,int percent,int fileType,boolean isSuccess);
	public void updateFileView(FileTranslation translation);
}
