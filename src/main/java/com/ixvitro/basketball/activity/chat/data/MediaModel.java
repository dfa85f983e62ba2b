/*
 * One media file entry: title, file path in url, and whether it is selected.
 */
package com.ixvitro.basketball.activity.chat.data;

/**
 * 媒体文件：标题、路径和是否选中
 */
public class MediaModel {
	public String title;
	public String url;
	public boolean status;

	public MediaModel(String title, String url, boolean status) {
		this.title = title;
		this.url = url;
		this.status = status;
	}
}
