/*
 * Callbacks for the outcome of one picture download: success once the file is written, and failure
 * otherwise.
 */
package com.ixvitro.basketball.feed.advertise;

public interface IPictureDownloaderListener {

	public void onDownloadSuccess();

	public void onDownloadFailure();
}
