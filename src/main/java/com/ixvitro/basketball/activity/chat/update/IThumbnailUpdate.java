/*
 * Single callback naming the file id whose thumbnail changed.
 */
package com.ixvitro.basketball.activity.chat.update;

public interface IThumbnailUpdate {
	public void updateThumbnailView(long fileId);
}
