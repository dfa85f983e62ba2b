package com.ixvitro.basketball.activity.chat.media;

import android.media.MediaRecorder;
import android.util.Log;

import com.ixvitro.basketball.activity.chat.util.DataUtil;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.util.ZzyUtil;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Records mono AMR-NB voice clips into the audio directory, named by account id and start second.
 */
public class ZzyRecorder {

	/**
	 * The minimum screen lock time for starting recording
	 * */
	public static final int MIN_SCREEN_LOCK_TIME = 60000;// 1 Minute 

	/** 
	 * set screen lock time = 2 Minute(120000) if system lock time is at most 1 Minute
	 * */
	public static final int SET_SCREEN_LOCK_TIME = 120000;	// 2 Minute

	/**
	 * The minimum voice recording time
	 * */
	public static final int MIN_RECORD_TIME = 1000;// 1S
	
	/**
	 * record maximum length in the timer for MOTO mobile
	 * */
	public static final int MAX_DURATION_FOR_MOTO = 65000;

	/**
	 * record maximum length
	 * */
	public static final int MAX_DURATION = 60500; 
	
	public static  String FORMAT_END = ".amr";
	
	private MediaRecorder recorder;
	private String path;
	private boolean recording;
	private long fileNameTime;
	private MediaRecorder.OnInfoListener listener;
	private IZzyRecordInfoListener motoListener;

	/** record maximum length in the timer for MOTO mobile*/
	private Timer timer;
	
	/**option before start recorder:
	 * 1、set SCREEN_OFF_TIMEOUT time,
	 * 2、save past SCREEN_OFF_TIMEOUT
	 * */
	private int systemScreenLockTime = 0;// save system screen time

	/**
	 * Builds a new record file path and initializes the recorder with it
	 * */
	public void resetPath(MediaRecorder.OnInfoListener listener) {
		// Seconds since epoch, so two resets within the same second produce the same path.
		fileNameTime = System.currentTimeMillis() / 1000;
		path = DataUtil.mkDirs("audio") + "/" + GlobalData.currentAccount.id + "_" + fileNameTime + FORMAT_END;
		this.listener = listener;
		try {
			init();
		} catch (IllegalArgumentException ie) {
			ie.printStackTrace();
			return;
		}
		ZzyUtil.printMessage("record path:" + path);
	}

	/**
	 * start recording, with a timer limiting the length for MOTO mobile
	 **/
	public void start() throws IOException {
		// Builds the recorder lazily if resetPath() was never called or stop() released it.
		if (recorder == null) {
			try {
				init();
			} catch(IllegalArgumentException ie) {
				ie.printStackTrace();
				return;
			}
		}
		if (!recording) {
			Log.i("recorder", "start recorder...");

			// start record timer
			timer = new Timer();
			TimerTask task = new TimerTask() {
				@Override
				public void run() {
					if (recorder != null && isRecording()) {
						if(motoListener != null) motoListener.onInfo();
					}
				}
			};
			// One-shot check 65 s after start. It backs up setMaxDuration(60500) on phones whose
			// OnInfoListener never fires.
			timer.schedule(task, MAX_DURATION_FOR_MOTO); // set timer time to MAX_DURATION_FOR_MOTO
			
			/**option before start recorder:
			 * 1、set SCREEN_OFF_TIMEOUT time,
			 * 2、save past SCREEN_OFF_TIMEOUT
			 * */
			int tempTime = ZzyUtil.getSCREEN_OFF_TIMEOUT(GlobalData.globalContext);
			// Keeps the screen on through a full clip. A timeout of 60 s or less is raised to 120
			// s, and the old value is kept for stop().
			if (tempTime <= MIN_SCREEN_LOCK_TIME) {
				// set screen lock time
				ZzyUtil.setSCREEN_OFF_TIMEOUT(GlobalData.globalContext, SET_SCREEN_LOCK_TIME);
				// Saved only when changed, so stop() restores only what this class altered. A
				// value of 0 means nothing to restore.
				systemScreenLockTime = tempTime;	// save past lock screen time
			}
			
			recorder.prepare();
			// Set before start() so the timer task already sees recording. If prepare() throws,
			// recording stays false.
			recording = true;
			recorder.start();
		}
	}

	public void stop() {
		/* check recorder */
		if (recorder != null) {
			ZzyUtil.printMessage("record:stop recorder...");
			/* check recorder status */
			if (recording) {
				// MediaRecorder.stop() throws when no valid data was captured, as with a very
				// short clip. The error is swallowed so release still happens.
				try {
					recorder.stop();
				} catch (Exception e) {
					e.printStackTrace();
				}
				ZzyUtil.printMessage("record:is stopped");
			}
			recorder.release(); // remove recorder object
			recorder = null;
			ZzyUtil.printMessage("record:is release");
		}
		
		// Cleared even when recorder is null, so start() can begin again.
		recording = false;
		
		if (timer != null) {// remove timer for record timer
			timer.cancel();
			timer = null;
		}
		
		if (systemScreenLockTime > 0) {
			ZzyUtil.printMessage("record:set system lock time..." + systemScreenLockTime);
			ZzyUtil.setSCREEN_OFF_TIMEOUT(GlobalData.globalContext, systemScreenLockTime);	// set past lock screen time
			// Cleared so a second stop() does not restore the timeout twice.
			systemScreenLockTime = 0;
		}

	}

	/**
	 * Unlike stop(), this leaves the timer and any raised screen timeout in place.
	 */
	public void release() {
		if (recorder != null) {
			try {
				if (recording) {
					recorder.stop();

				}
			} catch (Exception ex) {
				ex.printStackTrace();
				// The finally block still runs, so the recorder is released even on this early
				// return.
				return;
			} finally {
				recording = false;
				recorder.release();
				recorder = null;

			}
		}
	}

	public boolean isRecording() {
		return recording;
	}

	public String getPath() {
		return path;
	}

	public long getFileNameTime() {
		return fileNameTime;
	}

	public void setListener(MediaRecorder.OnInfoListener listener) {
		this.listener = listener;
	}
	
	/** for Moto*/
	public void setMotoListener(IZzyRecordInfoListener listener) {
		this.motoListener = listener;
	}

	/**
	 * MediaRecorder requires this order: source, output format, encoder, output file, all before
	 * prepare().
	 */
	private void init() throws IllegalArgumentException {
		recorder = new MediaRecorder();
		recorder.setOnInfoListener(listener);
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioChannels(1);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(path);
		// Recording stops itself after 60.5 s and reports this through the OnInfoListener.
		recorder.setMaxDuration(MAX_DURATION);
	}
	
	private static final double EMA_FILTER = 0.6;
	private double mEMA;
	
	public double getAmplitude() {
		try {
			// getMaxAmplitude() is the peak since the last call, from 0 to 32767. Dividing by 2700
			// gives about 0 to 12.1.
			if (recorder != null)
				return (recorder.getMaxAmplitude() / 2700.0);
			else
				return 0;
		} catch (Exception e) {
			return 0;
		}
	}
	
	public double getAmplitudeEMA() {
		double amp = getAmplitude();
		// Moving average weighted 0.6 toward the new sample, starting from 0. For example, old 1.0
		// and new 2.0 give 1.6.
		mEMA = EMA_FILTER * amp + (1.0 - EMA_FILTER) * mEMA;
		return mEMA;
	}
}
