/*
 * Treats a picture attachment as a small-picture task and, before sending, makes sure a JPEG
 * thumbnail exists beside the original.
 */
package com.ixvitro.basketball.activity.chat.attach;

import android.graphics.Bitmap;

import com.ixvitro.basketball.activity.chat.entity.FileTranslation;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.util.BitmapUtil;
import com.ixvitro.basketball.util.ZzyUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AttachPicMsg extends AttachFileMsg{

	public AttachPicMsg(FileTranslation ft,long senderId) {
		super(ft, senderId);
	}
	public AttachPicMsg(FileTranslation ft,long senderId,String recvIds) {
		super(ft, senderId, recvIds);
	}
	@Override
	public boolean isSmallPic(){
		return true;
	}
	/**
	 * An existing thumbnail path is regenerated only when its file is missing; without a path, one
	 * is built from the original plus "_small", e.g. "/x/a.jpg" gives "/x/a.jpg_small". Thumbnail
	 * errors are printed and the send goes on.
	 */
	@Override
	protected void doBeforeSend() {
		//生成小图
		if(ft.thumbFilePath!=null&&ft.thumbFilePath.length()>0){
			File file = new File(ft.thumbFilePath);
			if(!file.exists()){
				try {
					generateThumbPic(ft.filePath, ft.thumbFilePath);
				} catch (IOException e) {
					e.printStackTrace();
				} 
			}
		}else{
			File file = new File(ft.filePath);
			ft.thumbFilePath = file.getParent()+File.separator+file.getName()+"_small";
			try {
				generateThumbPic(ft.filePath, ft.thumbFilePath);
			} catch (IOException e) {
				e.printStackTrace();
			} 
		} 
	}
	/**
	 * Scales the image to fit 200 dp by 200 dp converted to pixels, writes it as JPEG at quality
	 * 90, then closes the stream and recycles the bitmap.
	 */
	private void generateThumbPic(String oldPath,String newPath) throws IOException{
		 int maxHeight = ZzyUtil.dip2px(GlobalData.globalContext, 200);
		 int maxWidth = ZzyUtil.dip2px(GlobalData.globalContext, 200);
		 File file = new File(oldPath);
	     Bitmap bm =BitmapUtil.converBitmap(file, maxHeight, maxWidth);
	     File filetemp=new File(newPath);
	     FileOutputStream out=new FileOutputStream(filetemp);
		 bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
		 out.close();
		 bm.recycle();
	}
}
