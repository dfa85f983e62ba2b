/*
 * A feed attachment message for a small picture. It always reports isSmallPic as true and ignores
 * progress updates. After a file arrives, it stores the file path as the small path and tells the
 * shared attachment receive manager the download succeeded.
 */
package com.ixvitro.basketball.activity.chat.attach;

import com.ixvitro.basketball.feed.attach.FeedAttachFileMsg;
import com.ixvitro.basketball.feed.attach.FeedFileTransactionAdapter;

public class FeedSmallPicFileMsg extends FeedAttachFileMsg {
	public FeedSmallPicFileMsg(FeedFileTransactionAdapter ft, long senderId) {
		super(ft, senderId);
	}

	@Override
	protected void updateProgress(long ftId, int rate, int ftType,
			boolean isSend) {

	}

	@Override
	public boolean isSmallPic() {
		return true;
	}

	@Override
	protected void updateDataAfterRecv() {
		fdb.setSmallPath(ft.filePath, ft.id);
		AttachRecvManage.getFeedAttachInstance().noticeDownFeedAttachSuccess(
				feedFt.id, feedFt.filePath,
				Short.parseShort(feedFt.type));
	}

}
