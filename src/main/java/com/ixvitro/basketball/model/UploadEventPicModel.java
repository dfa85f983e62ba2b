/*
 * Uploads a single file under a type name chosen by the caller and reports the result back to the
 * hosting UploadEventPicActivity.
 */
package com.ixvitro.basketball.model;

import android.app.Activity;
import android.os.Environment;

import com.ixvitro.basketball.activity.match.event.UploadEventPicActivity;
import com.ixvitro.basketball.data.event.EventUploadFilesResult;
import com.ixvitro.basketball.net.UploadFileManager;

import java.io.File;

public class UploadEventPicModel {
	private Activity activity;	
	
	public UploadEventPicModel(Activity activity) {
		this.activity = activity;	
		
	}
	
	public void uploadAvatarImage(String fileTypeName,File file) {
		new UploadFileManager(fileTypeName, file).sendZzyHttprequest();
	}

	/**
	 * Assumes the host is an UploadEventPicActivity; success passes the returned data to notifyOK,
	 * and any other result shows a fixed failure message.
	 */
	public void onEventMainThread(EventUploadFilesResult e) {
		if (e.isSuccess()) 
			((UploadEventPicActivity) this.activity).notifyOK(e.getData());
		 else 
			((UploadEventPicActivity) this.activity).notifyFail("上传失败");
	}
	 /**
     * 删除sdcard手机头像照片
     */
    @SuppressWarnings("unused")
	private void deleImg() {
        // Targets a fixed file name in the Camera folder of external storage and deletes it only
        // if it exists.
        File appDir = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera",
                "duoduostoreimg.jpg");
        if (appDir.exists()) {
            appDir.delete();
        }
    }

}
