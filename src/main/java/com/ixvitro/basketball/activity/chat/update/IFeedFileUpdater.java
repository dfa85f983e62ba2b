/*
 * Callbacks for file transfers keyed by a long id: download progress as a percent, download
 * success with a full name, download failures, background download success and send results.
 */
package com.ixvitro.basketball.activity.chat.update;

public interface IFeedFileUpdater {

	public void downLoadProgressUpdate(long mFilterId, int percent, short mFileType);

	public void downLoadFileSuccess(long mFilterId, String fullname, short mFileType);

	public void downLoadFileFailure(long mFilterId, short mFileType);

	public void downLoadFeedBgSuccess(long mFilterId);

	public void sendFileSuccess(long mFilterId);

	public void sendFileFailure(long mFilterId);
	
	

}
