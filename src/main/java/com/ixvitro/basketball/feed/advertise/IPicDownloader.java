/*
 * Downloads a picture from a URL into a file at the given local path.
 */
package com.ixvitro.basketball.feed.advertise;

public interface IPicDownloader {
	
	public void downloadPic(String url, String localPath);

}
