/*
 * Copies a FeedAttach's path, type, size, file id, server flag, name and id into FileTranslation
 * fields, and keeps the FeedAttach.
 */
package com.ixvitro.basketball.feed.attach;

import com.ixvitro.basketball.activity.chat.attach.FeedAttach;
import com.ixvitro.basketball.activity.chat.entity.FileTranslation;

public class FeedFileTransactionAdapter extends FileTranslation {

	private static final long serialVersionUID = 3159105378865861620L;
	public FeedAttach feedAttach;

	public FeedFileTransactionAdapter(FeedAttach fAdapter) {
		feedAttach = fAdapter;
		filePath = fAdapter.picPath;
		// The numeric type is stored as its decimal string.
		type = fAdapter.type + "";
		size = fAdapter.picSize;
		fileid = fAdapter.fileId;
		isOnServer = fAdapter.isOnServer;
		name = fAdapter.name;
		id = fAdapter.id;
	}
}
