/*
 * Drives the certification photo flow for CertificationPhotoUploadActivity. compressImage shrinks
 * a Bitmap toward about 100 KB of JPEG. getFile writes a Bitmap to a timestamped JPEG under the
 * identity directory, and uploadImage sends that file with the CertifyPic source type. The upload
 * result reaches onEventMainThread(EventUploadFilesResult), which gives the activity the returned
 * data and the type remembered by uploadImage. uploadShenfen then submits a CertifyReqDto; when
 * the result code is zero, the user info is requested again and the activity is told the
 * submission succeeded.
 */
package com.ixvitro.basketball.model;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixvitro.basketball.activity.before.CertificationPhotoUploadActivity;
import com.ixvitro.basketball.data.dto.ApplyCertifyResult;
import com.ixvitro.basketball.data.dto.CertifyReqDto;
import com.ixvitro.basketball.data.event.EventUploadFilesResult;
import com.ixvitro.basketball.net.ApplyCertifyManager;
import com.ixvitro.basketball.net.GetUserInfoManager;
import com.ixvitro.basketball.net.UploadFileManager;
import com.ixvitro.basketball.util.DateUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ZzyUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class CertificationPhotoUploadModel extends BaseModel{
	/**
	 * Photo type from the latest uploadImage call, read back when the upload result arrives; a
	 * second upload started before the first returns replaces it.
	 */
	private int type;
	
	public CertificationPhotoUploadModel(Activity activity) {
		super(activity);
	}
	public void uploadShenfen(CertifyReqDto dto) {
		ApplyCertifyManager manager = new ApplyCertifyManager(dto);		
		manager.sendZzyHttprequest();
	}
	public void onEventMainThread(ApplyCertifyResult result) {
		// Only code 0 counts as success; for any other code, the result message is passed to
		// UploadFail.
		if (result != null && result.getCode() == 0) { 
			//获取个人信息
			GetUserInfoManager manager = new GetUserInfoManager(0L);
			manager.sendZzyHttprequest();
			((CertificationPhotoUploadActivity)activity).notifyOKUploadOK();
		}else{
			((CertificationPhotoUploadActivity)activity).UploadFail(result.getMsg());
		}
	}
	public void uploadImage(File file,int type) {	
		this.type=type;
		int file_size = 0;
		// The file is read only to measure its size for the log line; if reading throws, file_size
		// stays 0 and the upload still goes ahead.
		try {
			FileInputStream fis = new FileInputStream(file);
			byte[] buffer = new byte[fis.available()]; 
			fis.read(buffer);
			file_size = buffer.length;
		} catch (Exception e) {
			e.printStackTrace();
		}	
		StringUtil.printLog("bbb", "-------------->");
		// Size is logged in whole kilobytes by integer division, so a 1500-byte file logs as 1KB.
		StringUtil.printLog("bbb", "准备上传"+DateUtil.getLongTime(System.currentTimeMillis())+"    图片大小"+(file_size/1024)+"KB");	
		StringUtil.printLog("bbb", "图片路径"+file.getAbsolutePath());
		UploadFileManager manager=new UploadFileManager("CertifyPic",file);		
		manager.sendZzyHttprequest();
	}
	public void onEventMainThread(EventUploadFilesResult result) {
		StringUtil.printLog("bbb", "上传完毕"+DateUtil.getLongTime(System.currentTimeMillis())+"   "+result.isSuccess());
		if (result.isSuccess()) {
			((CertificationPhotoUploadActivity)activity).notifyOK(type,result.getData());
		}else{
			((CertificationPhotoUploadActivity)activity).UploadFail(result.getMsg());	
		}
	}
	public File getFile(Bitmap bm) {
		Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;// 格式
		long dateTaken = System.currentTimeMillis();
		String filename = "identity_" + dateTaken + ".JPEG";
		File filepath = new File(ZzyUtil.mkDirs("identity"), filename);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(filepath);
			// Quality 100 keeps full JPEG quality, so any size reduction has to come from
			// compressImage before this call.
			bm.compress(format, 100, fos);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			((CertificationPhotoUploadActivity)activity).UploadFail("找不到文件");	
		} 
		return filepath;
	}
	public Bitmap compressImage(Bitmap image) {
		StringUtil.printLog("fff", "压缩时间"+DateUtil.getLongTime(System.currentTimeMillis()));	
		ByteArrayOutputStream baos = new ByteArrayOutputStream();  
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int options = 100;
		boolean iscan = true;
		// Each pass encodes at the current quality and then lowers it by 15, so the loop tries
		// 100, 85, 70, 55, 40, 25 and 10. After the pass at 10, iscan turns false and that result
		// is kept even if it is still above 100 KB.
		while (baos.toByteArray().length / 1024 > 100 && iscan) {// 循环判断如果压缩后图片是否大于100kb,大于继续压缩
			baos.reset();// 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			if (options > 15) {
				options -= 15;// 每次都减少15
			} else {
				iscan = false;
			}
			StringUtil.printLog("wlf", "当前大小："+baos.toByteArray().length / 1024 + "KB");
		}
		// Decodes the final JPEG bytes back into a Bitmap, so the returned image carries the
		// compression loss but keeps its pixel dimensions.
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
		StringUtil.printLog("fff", "压缩时间"+DateUtil.getLongTime(System.currentTimeMillis()));	
		return bitmap;
	}
}
