/*
 * Plays one audio file through a MediaPlayer that is created on first use and reports completion
 * to an IPlayComplete callback. setFilePath must be called before play, which reuses an existing
 * player by resetting it. Both stop and natural completion release the player and null it, so the
 * next play builds a fresh one. getMediaDuration uses its own throwaway player and never touches
 * the playing one.
 */
package com.ixvitro.basketball.activity.chat.media;

import android.media.MediaPlayer;
import android.util.Log;

import com.ixvitro.basketball.util.ZzyUtil;

import java.io.IOException;

public class ZzyPlayer {

	private MediaPlayer mp;
	private String filePath;
	private IPlayComplete listener;

	public ZzyPlayer(IPlayComplete listener) {
		this.listener = listener;
	}

	public void play() throws IOException {
		Log.e("media", "开始播放...");

		if (mp == null) {
			ZzyUtil.printMessage("init...");
			init();
		}
		// Reset lets a player left over from an earlier play accept a new data source.
		mp.reset();
		mp.setDataSource(filePath);
		mp.prepare();
		mp.start();
	}

	public void stop() {
		Log.e("media", "停止播放...");

		if (mp == null) return;
		if (mp.isPlaying()) {
			mp.stop();
		}
		mp.release();
		mp = null;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public boolean isPlaying() {
		return mp == null ? false : mp.isPlaying();
	}

	public int getMediaDuration() {
		MediaPlayer probe = new MediaPlayer();
		probe.reset();
		try {
			probe.setDataSource(filePath);
			probe.prepare();
		} catch (IOException e) {
			e.printStackTrace();
			probe.release();
			return 0;
		}
		// Whole seconds, truncated: 2600 ms gives 2, and anything under 1000 ms gives 0, which is
		// raised to 1 below.
		int res = probe.getDuration()/1000;
		// The probe player is local and released here, so the playing player and its completion
		// listener are left alone.
		probe.release();
		if(res < 1) res = 1;
		return res;
	}

	private void init() {
		ZzyUtil.printMessage("init mediaplayer...");

		mp = new MediaPlayer();
		mp.setLooping(false);
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mediaplayer) {
				mp.release();
				mp = null;
				if (listener != null) listener.doAfterPlay();
			}
		});

	}
}
