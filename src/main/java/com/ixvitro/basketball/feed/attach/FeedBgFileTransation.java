/*
 * Turns a FeedBGData record into a FileTranslation for FeedBGFileMsg by copying its path, size,
 * file id and id.
 */
package com.ixvitro.basketball.feed.attach;

import com.ixvitro.basketball.activity.chat.entity.FileTranslation;
import com.ixvitro.basketball.feed.entity.FeedBGData;

public class FeedBgFileTransation extends FileTranslation {

	private static final long serialVersionUID = 2662905272246433428L;
	public FeedBGData feedBgData;

	public FeedBgFileTransation(FeedBGData fAdapter, String recvIds) {
		feedBgData = fAdapter;
		filePath = fAdapter.picPath;
		// FeedBGFileMsg.getRecvPath parses this type to choose the directory.
		type = "20";
		size = fAdapter.picSize;
		fileid = fAdapter.fileId;
		isOnServer = true;
		this.name = recvIds;
		id = fAdapter.id;
	}
}
