/*
 * Lazily created single holder for a thumbnail callback; callers get the instance and set or
 * replace the callback.
 */
package com.ixvitro.basketball.activity.chat.manager;

import com.ixvitro.basketball.activity.chat.update.IThumbnailUpdate;

/**
 * 缩略图生成完成的通知对象
 */
public class ThumbnailAddManage {
	private static ThumbnailAddManage instance;
	private IThumbnailUpdate iThumbnailCallback;

	/**
	 * Synchronized so two threads calling at once cannot each create an instance.
	 */
	public static synchronized ThumbnailAddManage getThumbnailInstance() {
		if (instance == null) {
			instance = new ThumbnailAddManage();
		}
		return instance;
	}

	public void setiThumbnailCallback(IThumbnailUpdate callback) {
		this.iThumbnailCallback = callback;
	}
}
