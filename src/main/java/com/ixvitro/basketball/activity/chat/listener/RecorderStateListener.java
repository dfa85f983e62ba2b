/*
 * Animates a recording indicator from the recorder's amplitude. start() launches a background
 * thread that samples getAmplitudeEMA() about four times a second while recording lasts. Each
 * sample is bucketed to a level from 0 to 5 and sent as a Message. The Handler then swaps the
 * ImageView to the matching drawable on the thread that owns it.
 */
package com.ixvitro.basketball.activity.chat.listener;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.media.ZzyRecorder;

/**
 * 录音音量变化监听
 */
public class RecorderStateListener {
	private ImageView imageAnim;
	private ZzyRecorder recorder;
	/**
	 * Last sampled amplitude, truncated to int. It is written by the polling thread only.
	 */
	private int decibel;
	/**
	 * Kept so start() can tell if a poll is still running and avoid a second one.
	 */
	private myThread mthread;

	public RecorderStateListener(ImageView image, ZzyRecorder recorder) {
		imageAnim = image;
		this.recorder = recorder;
	}

	/**
	 * A new thread object is made for each start unless the last one is still polling. It polls
	 * only while the recorder reports recording, then returns.
	 */
	public void start() {
		if (mthread == null || !mthread.isAlive()) {
			mthread = new myThread();
			mthread.start();
		}
	}

	private class myThread extends Thread {
		@Override
		public void run() {
			// The loop ends on its own once isRecording() turns false; nothing else stops it.
			while (recorder.isRecording()) {
				// Casting truncates the amplitude: 4.6 becomes 4, which falls in [3,5), sends
				// what=2 and shows chat_recording_anim_3. A negative or 10+ value takes the last
				// branch, level 5.
				decibel = (int) recorder.getAmplitudeEMA();
				if (decibel == 0) {
					Message mes = new Message();
					mes.what = 0;
					myHandler.sendMessage(mes);
				} else if (decibel > 0 && decibel < 3) {
					Message mes = new Message();
					mes.what = 1;
					myHandler.sendMessage(mes);
				} else if (decibel >= 3 && decibel < 5) {
					Message mes = new Message();
					mes.what = 2;
					myHandler.sendMessage(mes);
				} else if (decibel >= 5 && decibel < 7) {
					Message mes = new Message();
					mes.what = 3;
					myHandler.sendMessage(mes);
				} else if (decibel >= 7 && decibel < 10) {
					Message mes = new Message();
					mes.what = 4;
					myHandler.sendMessage(mes);
				} else {
					Message mes = new Message();
					mes.what = 5;
					myHandler.sendMessage(mes);
				}
				try {
					// A 250 ms pause gives about four indicator updates per second.
					Thread.sleep(250);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Handler() with no Looper argument binds to the constructing thread's looper. This listener
	 * must therefore be built on a looper thread, normally the UI thread, which is also the only
	 * thread allowed to touch imageAnim.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message mes) {
			// Levels 0 to 5 map to chat_recording_anim_1 to _6; any other what is ignored.
			switch (mes.what) {
			case 0:
				imageAnim.setImageResource(R.drawable.chat_recording_anim_1);
				break;
			case 1:
				imageAnim.setImageResource(R.drawable.chat_recording_anim_2);
				break;
			case 2:
				imageAnim.setImageResource(R.drawable.chat_recording_anim_3);
				break;
			case 3:
				imageAnim.setImageResource(R.drawable.chat_recording_anim_4);
				break;
			case 4:
				imageAnim.setImageResource(R.drawable.chat_recording_anim_5);
				break;
			case 5:
				imageAnim.setImageResource(R.drawable.chat_recording_anim_6);
				break;
			}
		}
	};
}
