/*
 * Records a video message from the device camera into an .mp4 file while showing a preview on a
 * SurfaceView, and watches for the screen turning off. The constructor hooks the surface callbacks
 * and registers the screen receiver. surfaceCreated then opens the camera through startPreview and
 * initCamera, startRecorder hands the unlocked camera to a MediaRecorder, and stopRecord or
 * stopAll release both devices. cameraState moves from init to preview to recording to finished,
 * and the boolean flags are shared with the owning activity through their getters and setters.
 * Retries are posted to Handlers created on the calling thread's looper.
 */
package com.ixvitro.basketball.activity.chat.media;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ixvitro.basketball.activity.chat.VideoMessageActivity;
import com.ixvitro.basketball.activity.chat.util.DataUtil;
import com.ixvitro.basketball.data.GlobalData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ZzyVideo extends BroadcastReceiver implements SurfaceHolder.Callback {

	private SurfaceView recordSurfaceView;
	private SurfaceHolder recordSurfaceHolder;

	private VideoMessageActivity context;
	private MediaRecorder recorder;
	private Camera camera;
	private String path = "";
	private int width, height;
	/**
	 * States run -1 init, 0 previewing, 1 recording, 2 finished; they are changed only by the
	 * constructor, setCameraState, startRecorder, stopRecord and stopAll.
	 */
	public static final int CAMERA_INIT = -1;
	public static final int CAMERA_PREVIEWDISPLAY = CAMERA_INIT + 1;
	public static final int CAMERA_RECORDING = CAMERA_PREVIEWDISPLAY + 1;
	public static final int CAMERA_RECORDINGFINISH = CAMERA_RECORDING + 1;
	private int cameraState = CAMERA_INIT;
	private boolean isDestoryed = false;
	/**
	 * Set when the surface is destroyed after recording began while a jump is pending, or on
	 * screen off during recording; the activity reads it through getIsNeedStopRecord.
	 */
	private boolean isNeedStopRecord = false;
	/**
	 * When true, surfaceDestroyed keeps the camera and recorder instead of calling stopAll.
	 */
	private boolean isJumpActivity = false; // 页面是否在跳转
	private boolean isNeedToJump = false; // 是否需要跳到记录页面
	private boolean isScreenLocked = false; // 屏幕是否被锁住
	private boolean isFrontCamera = false;
	private boolean isRegisterReceiver = false;
	private boolean isStartPreviewFailed = false; // 是否启动预览失败
	/**
	 * Cleared by a nonzero sendstate in the constructor or when the camera cannot be opened; when
	 * false, a failed startPreview is not retried.
	 */
	private boolean isNeedPreview = true;
	/**
	 * Shared retry counter: initCamera counts open attempts and startRecorder counts start
	 * failures, and each resets it to 0 on success.
	 */
	private int count = 0;
	/**
	 * Overwritten with the camera's current preview rate in initCamera and reused as the recording
	 * frame rate.
	 */
	private int mPreviewFrameRate = 20;
	private Handler handler;

	public ZzyVideo(VideoMessageActivity context,
			SurfaceView recordSurfaceView, boolean isFrontCamera,
			Handler handler, int sendstate) {

		this.recordSurfaceView = recordSurfaceView;
		this.isFrontCamera = isFrontCamera;
		this.context = context;
		this.handler = handler;
		if (sendstate != 0) {
			isNeedPreview = false;
		}

		recordSurfaceHolder = this.recordSurfaceView.getHolder(); // 取得holder
		recordSurfaceHolder.addCallback(this); // holder加入回调接口
		recordSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// 设置surface不会自己管理的缓冲区
		cameraState = CAMERA_PREVIEWDISPLAY;
		// Stays registered until surfaceDestroyed unregisters it.
		registerScreenActionReceiver();
	}

	public int getCameraState() {
		return cameraState;
	}

	public void setCameraState(int cameraState) {
		this.cameraState = cameraState;
	}

	public boolean getIsDestoryed() {
		return this.isDestoryed;
	}

	public void setIsDestoryed(boolean isDestory) {
		this.isDestoryed = isDestory;
	}

	public boolean getIsNeedStopRecord() {
		return this.isNeedStopRecord;
	}

	public void setIsNeedStopRecord(boolean isNeedStopRecord) {
		this.isNeedStopRecord = isNeedStopRecord;
	}

	public boolean getIsJump() {
		return this.isJumpActivity;
	}

	public void setIsJump(boolean isJumpActivity) {
		this.isJumpActivity = isJumpActivity;
	}

	public boolean getIsStartPreviewFailed() {
		return this.isStartPreviewFailed;
	}

	public void setIsStartPreviewFailed(boolean isStartPreviewFailed) {
		this.isStartPreviewFailed = isStartPreviewFailed;
	}

	/** 获取是否需要跳到记录页面 **/
	public boolean getIsNeedToJump() {
		return this.isNeedToJump;
	}

	/** 设置是否需要跳到记录页面 **/
	public void setIsNeedToJump(boolean isNeedToJump) {
		this.isNeedToJump = isNeedToJump;
	}

	public boolean getIsScreenLocked() {
		return this.isScreenLocked;
	}

	public void setIsScreenLocked(boolean isScreenLocked) {
		this.isScreenLocked = isScreenLocked;
	}

	public boolean getIsFrontCamera() {
		return this.isFrontCamera;
	}

	public void setIsFrontCamera(boolean isFrontCamera) {
		this.isFrontCamera = isFrontCamera;
		// initCamera only opens a camera when the field is null, so the old one must be released
		// first; the back camera is still forced when GlobalData.isUseBackCamera is set.
		if (camera != null) // 先停止，在重启
		{
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		startPreview(); // 启动预览
	}

	public String getVideoPath() {
		return this.path;
	}

	/** 启动预览 **/
	public void startPreview() {
		// Releasing first is required because initCamera skips opening while a camera is held.
		if (camera != null) // 先停止，在重启
		{
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		initCamera();
	}

	/** 获取前置摄像头id **/
	private int FindFrontCamera() {
		int cameraCount = 0;
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		cameraCount = Camera.getNumberOfCameras(); // get cameras number

		// Returns the first index whose facing matches, or -1 when the device has no such camera.
		for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
			Camera.getCameraInfo(camIdx, cameraInfo); // get camerainfo
			if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				return camIdx;
			}
		}
		return -1;

	}

	/** 获取后置摄像头id **/
	private int FindBackCamera() {
		int cameraCount = 0;
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		cameraCount = Camera.getNumberOfCameras(); // get cameras number

		for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
			Camera.getCameraInfo(camIdx, cameraInfo); // get camerainfo
			if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				return camIdx;
			}
		}
		return -1;
	}

	/** 初始化摄像头 **/
	public void initCamera() {
		if (camera == null) {
			try {
				// isFrontCamera is rewritten to match the camera actually opened, which later
				// chooses the recording orientation hint.
				if (GlobalData.isUseBackCamera || !isFrontCamera) {
					isFrontCamera = false;
					camera = Camera.open(FindBackCamera());
				} else {
					isFrontCamera = true;
					camera = Camera.open(FindFrontCamera());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// A failed open is retried after 100 ms while count is below 5; starting from count 0 that
		// is six attempts in all before preview is disabled and the activity is finished.
		if (camera == null) {
			if(count < 5)
			{
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						count++;
						initCamera();
					}
				}, 100);
			}
			else
			{
			//通话中或其它原因占用了cemera
			isNeedPreview = false;
			context.finish();
			}
			return;
		}
		else {
			count = 0;
		}

		try {
			Camera.Parameters parameters = camera.getParameters();
			// The preview is fixed at 320x240, and these same width and height become the
			// recording size in startRecorder.
			height = 240;
			width = 320;
			parameters.getSupportedPreviewSizes();
			mPreviewFrameRate = parameters.getPreviewFrameRate();
			parameters.setPreviewSize(width, height);
			parameters.setPreviewFrameRate(mPreviewFrameRate);
			camera.setParameters(parameters); // 将Camera.Parameters设定予Camera
			camera.setDisplayOrientation(90);
			camera.setPreviewDisplay(recordSurfaceHolder); // 通过SurfaceView显示取景画面
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			camera.startPreview();
		} catch (Exception e) {
			// When preview is wanted, startPreview is retried twice, 200 ms apart; if both fail,
			// isStartPreviewFailed is set for the activity to read.
			if (isNeedPreview) {
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						try {
							camera.startPreview();
						} catch (Exception e) {
							Handler handler = new Handler();
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									try {
										camera.startPreview();
									} catch (Exception e) {
										isStartPreviewFailed = true;
									}
								}
							}, 200);
						}
					}
				}, 200);
			}
		}
	}

	/** 启动录像 **/
	public void startRecorder() {
		// Ignored while already recording; recursive retries below re-enter through this check.
		if (cameraState != CAMERA_RECORDING) // 判断状态，重新启动录像
		{
			try {

				// A recorder kept from an earlier recording is reset and reused instead of being
				// reallocated.
				if (recorder == null) {
					recorder = new MediaRecorder();
				} else {
					recorder.reset(); // 重设
				}

				/** 录像文件名层FileName **/
				Date date = new Date();
				SimpleDateFormat format = new SimpleDateFormat(
						"yyyyMMddHHmmss");
				String FileName = format.format(date);
				// The path is stored in the field, so getVideoPath returns the file of the latest
				// start.
				path = DataUtil.mkDirs("other/video")
						+ "/手机视频_" + FileName + ".mp4";

				// The preview is stopped and the camera unlocked so MediaRecorder can take it; an
				// unlock failure, as on a retry where it is already unlocked, is ignored.
				camera.stopPreview();
				try {
					camera.unlock();
				} catch (Exception e) {

				}

				recorder.setCamera(camera);
				recorder.setPreviewDisplay(recordSurfaceHolder.getSurface()); // 存储影像
				// MediaRecorder needs sources set before the output format, and encoders, size and
				// rate after it, all before prepare.
				recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA); // 视频源
				recorder.setAudioSource(MediaRecorder.AudioSource.MIC); // 音频源
				// On the C8800 model, a low-quality CamcorderProfile replaces the explicit
				// MPEG-4/H.264/AAC settings.
				if(!Build.MODEL.toString().equalsIgnoreCase("C8800")){
					recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
					recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264); // 视频輸出格式
					recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC); // 音频格式
					recorder.setVideoSize(width, height);// 视频尺寸
					recorder.setVideoFrameRate(mPreviewFrameRate);
				}
				else{
					CamcorderProfile profile = CamcorderProfile.get(CamcorderProfile.QUALITY_LOW);
					recorder.setProfile(profile);
				}
				
				// The hint rotates playback: 90 degrees for the back camera, 270 for the front.
				if (!isFrontCamera) {
					recorder.setOrientationHint(90); // 视频朝向问题
				} else {
					recorder.setOrientationHint(270); // 视频朝向问题
				}

				recorder.setOutputFile(path); // 存储录像路径
				recorder.prepare(); // 准备

				try {
					recorder.start();
				} catch (Exception e) {
					// retry with width and height swapped, at most 3 times
					int i = width;
					width = height;
					height = i;

					// count was reset to 0 when initCamera opened the camera. From there, failures
					// at 320x240, 240x320 and 320x240 reach 3, and the activity finishes after
					// three start attempts.
					count++;
					if(count >= 3)
					{
						count = 0;
						context.finish();
						return;
					}
					startRecorder();
					return;
				}
			} catch (Exception ex) {
				// A failure in setup or prepare returns without changing cameraState or count.
				ex.printStackTrace();
				return;
			}
			count = 0;
			cameraState = CAMERA_RECORDING;
		}
	}

	/** 停止录像 **/
	public void stopRecord() {
		if (recorder != null) {
			try {
				// stop can throw, for example when nothing was recorded; the exception is ignored
				// so the recorder is still released.
				recorder.stop();
			} catch (Exception e) {
			}
			recorder.reset();
			recorder.release();
			recorder = null;
			cameraState = CAMERA_RECORDINGFINISH;
		}
		if (camera != null) {
			// startRecorder unlocked the camera for the recorder, so it is locked back before
			// release.
			camera.lock();
			camera.release();
			camera = null;
		}
	}

	/** 停止相关设备 **/
	public void stopAll() {
		// Unlike stopRecord, stop is not called. Returning to CAMERA_INIT also keeps a later
		// surfaceCreated from restarting the preview.
		if (recorder != null) {
			recorder.reset();
			recorder.release();
			recorder = null;
		}
		if (camera != null) {
			camera.lock();
			camera.release();
			camera = null;
		}
		recordSurfaceView = null;
		recordSurfaceHolder = null;
		cameraState = CAMERA_INIT;

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		recordSurfaceHolder = holder;
		// A camera left over from before is released unless recording is under way, and the
		// preview restarts only in the preview state.
		if (camera != null && cameraState != CAMERA_RECORDING) {
			camera.release();
			camera = null;
		}
		if (cameraState == CAMERA_PREVIEWDISPLAY) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

		/** 将holder，这个holder为开始在oncreat里面取得的holder，将它赋给SurfaceHolder **/
		recordSurfaceHolder = holder;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		isDestoryed = true;
		// Destruction during or after recording marks the recording for stopping only when a jump
		// to the record page is pending.
		if (cameraState != CAMERA_INIT && cameraState != CAMERA_PREVIEWDISPLAY) {
			if (isNeedToJump) {
				isNeedStopRecord = true;
			}
		}
		// While the activity is jumping to another page, the devices are kept; otherwise all are
		// released.
		if (!isJumpActivity) {
			stopAll();
		}
		unRegisterScreenActionReceiver();
	}

	@Override
	public void onReceive(final Context context, Intent intent) {
		String action = intent.getAction();

		final ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager
				.getRunningTasks(1);
		// ignore screen off while the small dialog is on top
		boolean isDialogOnTop = runningTaskInfos != null
				&& runningTaskInfos.get(0).topActivity.toString().contains("SmallDialogActivity");
		if (!isDialogOnTop) {
			// Only screen off during or after recording acts, and screen on is received but
			// ignored. The flags plus NEED_FORCE_TO_STOP on the handler let the activity stop and
			// jump to the record page.
			if (action.equals(Intent.ACTION_SCREEN_OFF)) {
				if (cameraState != CAMERA_INIT
						&& cameraState != CAMERA_PREVIEWDISPLAY) {
					isNeedToJump = true;
					isNeedStopRecord = true;
					isScreenLocked = true;
					handler.sendEmptyMessage(VideoMessageActivity.NEED_FORCE_TO_STOP);
				}
			}
		}
	}

	public void registerScreenActionReceiver() {
		// The flag prevents double registration, and unRegisterScreenActionReceiver uses it to
		// avoid unregistering twice, which Context rejects.
		if (!isRegisterReceiver) {
			isRegisterReceiver = true;
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_SCREEN_OFF);
			filter.addAction(Intent.ACTION_SCREEN_ON);
			context.registerReceiver(this, filter);

		}
	}

	public void unRegisterScreenActionReceiver() {
		if (isRegisterReceiver) {
			isRegisterReceiver = false;
			context.unregisterReceiver(this);
		}
	}
}
