/*
 * Callback that ZzyRecorder's timer fires when recording outlasts its time limit.
 */
package com.ixvitro.basketball.activity.chat.media;

/**
 * 针对一些手机不触发OnInfoListener,只能仿效它写个listener
 */
public interface IZzyRecordInfoListener {

	void onInfo();
}
