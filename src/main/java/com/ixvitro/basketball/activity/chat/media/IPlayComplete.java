/*
 * Callback run once a ZzyPlayer playback completes and its player is released.
 */
package com.ixvitro.basketball.activity.chat.media;

public interface IPlayComplete {

	void doAfterPlay();
}
