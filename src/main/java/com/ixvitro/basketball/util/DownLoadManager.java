/*
 * Downloads an APK into a basketball folder on external storage while updating a progress dialog.
 * It returns the file, or null when storage is unmounted or too full. An existing file whose
 * length already equals the reported size is returned without downloading.
 */
package com.ixvitro.basketball.util;

import android.app.ProgressDialog;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.ixvitro.basketball.data.GlobalData;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoadManager {
	public static File getFileFromServer(String path, ProgressDialog pd,String version,Handler handler) throws Exception {
		File file= null;
		// 如果相等的话表示当前的sdcard挂载在手机上并且是可用的
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(30000);
			// This is -1 when the server gives no length, which then also becomes the dialog
			// maximum.
			int totalLength=conn.getContentLength();
			pd.setMax(totalLength);
			
			InputStream is = conn.getInputStream();
			long externalCanUseSize=FileUtil.getExternalStorageSize();
			File sdfile=FileUtil.getExternalStorageDirectory();
			// The download is refused when the reported size is at least the free external space
			// from FileUtil.
			if(totalLength>=externalCanUseSize){
				conn.disconnect();
				pd.cancel();
				ToastUtil.showShortToast_All(GlobalData.globalContext, "外存储空间已满，请清理");
				return null ;
			}
			if (is != null) {
				 // For version "2.1" the file is basketball/Baskerballer2.1.apk under the external
				 // storage root.
				 file = new File(
						sdfile + "/basketball", "Baskerballer"+version+".apk");
				
				if(!file.exists()){
					file.createNewFile();
				}
				
				// Only a length mismatch triggers a fresh download; a same-sized file is reused as
				// complete.
				if(!(file.exists()&&file.length()==totalLength)){
					Message message=new Message();
					// The handler gets message 9999 before the old file is deleted and rewritten.
					message.what=9999;
					handler.sendMessage(message);
					file.delete();
					file.createNewFile();
					FileOutputStream fos = new FileOutputStream(file);
					BufferedInputStream bis = new BufferedInputStream(is);
					byte[] buffer = new byte[1024];
					int pro=0;//进度
					int len;
					while ((len = bis.read(buffer)) != -1) {
						fos.write(buffer, 0, len);
						
						pro+=len;
						// Progress is the cumulative byte count, matching the dialog maximum set
						// from the content length.
						pd.setProgress(pro);
					}
					fos.close();
					bis.close();
					is.close();
				}
			}
		}
		
		return file;
	}
}
