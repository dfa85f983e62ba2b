/*
 * Uploads a chosen avatar image for ChooseHeadPicActivity, sending the caller's source type with
 * the file, and reports either the returned data or a fixed failure message back to the activity.
 */
package com.ixvitro.basketball.model;

import android.app.Activity;
import android.os.Environment;

import com.ixvitro.basketball.activity.personal.ChooseHeadPicActivity;
import com.ixvitro.basketball.data.event.EventUploadFilesResult;
import com.ixvitro.basketball.net.UploadFileManager;

import java.io.File;

public class ChooseHeadPicModel {
	private int who;
	private Activity activity;

	public ChooseHeadPicModel(Activity activity) {
		this.activity=activity;
	}

	/**
	 * 上传图片
	 * 
	 * @param sourceType
	 * @param file
	 */
	public void uploadAvatarImage(String sourceType, File file) {
		UploadFileManager manager = new UploadFileManager(sourceType, file);
		manager.sendZzyHttprequest();
	}

	/** 事件响应函数 */
	public void onEventMainThread(EventUploadFilesResult result) {
		if (result.isSuccess()) {
			((ChooseHeadPicActivity) activity).notifyOK(result.getData());
		} else {
			((ChooseHeadPicActivity) activity).notifyFail("上传失败");
		}
	}

	/**
	 * 删除照相拍照在SD卡中存放的图片
	 */
	private void deleImg() {
		// Targets a fixed-name camera photo under DCIM/Camera on external storage and deletes it
		// only if it exists.
		File path = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera", "duoduostoreimg.jpg");
		if (path.exists()) {
			path.delete();
		}
	}
}
