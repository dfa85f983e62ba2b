/*
 * Uploads a list of local images for a team, one at a time. Depending on isSendSourcePic, each
 * image is either sent as is or first recompressed to a JPEG of about 500 KB or less and written
 * to a temporary file. A Handler drives the sequence. Message 0 moves on to the next path after
 * each successful upload, message 1 uploads the temporary file just saved, and message 2 reports
 * failure. Once the list is used up, PhotoActivity is notified. The class also requests the team
 * album list and deletes photos by a joined id string, reporting both to TeamPhotoActivity.
 */
package com.ixvitro.basketball.model;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.ixvitro.basketball.activity.before.TeamPhotoActivity;
import com.ixvitro.basketball.activity.chat.PhotoActivity;
import com.ixvitro.basketball.data.GlobalConstant;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.event.EventCommonDataResult;
import com.ixvitro.basketball.data.event.EventUploadFilesResult;
import com.ixvitro.basketball.data.event.team.EventBBTeamPicDTOListResult;
import com.ixvitro.basketball.fragment.before.TeamInfoFragment;
import com.ixvitro.basketball.net.UploadFileManager;
import com.ixvitro.basketball.net.team.DelTeampicManager;
import com.ixvitro.basketball.net.team.GetTeamPhotoManager;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ZzyUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TeamPhotoModel extends BaseModel {
	/**
	 * Replaced by the caller's list in uploadPhoto; the handler walks through it using
	 * currentIndex.
	 */
	private List<String> resultPathList=new ArrayList<String>();//图片路径列表
	private List<String> hasSet=new ArrayList<String>();
	private Handler handler=new MyHandle();	
	/**
	 * Index in resultPathList of the file currently being uploaded.
	 */
	private int currentIndex=0;
	private boolean isSendSourcePic=false;
	private long bbteamId;
	private String sourceHeadPath;
	/**
	 * Compressed copy written by saveFile, uploaded when message 1 is handled.
	 */
	private File filetemp;
	private int type=0;
	/**
	 * Set only through setFragment; neither constructor stores it.
	 */
	private TeamInfoFragment fragment;
	
	
	public TeamPhotoModel(Activity activity) {
		super(activity);
		this.handler=new MyHandle();
	}
	public TeamPhotoModel(TeamInfoFragment fragment){
		super(fragment.getActivity());
		
	}
	
	/**
	 * 上传图片
	 * @param resultPathList 路径列表
	 * @param bbteamId 球队ID
	 * @param isSendSourcePic 是否发送原图
	 */
	public void uploadPhoto(List<String> resultPathList,long bbteamId,boolean isSendSourcePic){
        this.isSendSourcePic=isSendSourcePic;
		this.resultPathList=resultPathList;
		this.bbteamId=bbteamId;
		// Reset so each new batch starts from the first path and the handler's count matches this
		// list.
		currentIndex=0;
		hasSet.clear();
		File file1;
		// An empty list starts no upload and triggers no callback.
		if(resultPathList.size()>0){
			if(isSendSourcePic){
				file1=new File(resultPathList.get(0));
				uploadFile(file1);
			}else{
				 file1=new File(resultPathList.get(0));
				 // When the file cannot be decoded as a bitmap, the original file is uploaded
				 // unchanged.
				 Bitmap bitmap=BitmapFactory.decodeFile(file1.getAbsolutePath());
				 if(bitmap!=null){
					 Bitmap abitmap=compressImage(bitmap);
					 try {
						// The upload itself happens when the handler processes the message 1 that
						// saveFile posts.
						saveFile(abitmap);
					} catch (IOException e) {
						handler.sendEmptyMessage(2);
						e.printStackTrace();
					}
					 
				 }else{
					 uploadFile(file1);
				 }
			}			
		}
	}	
	private File file;
	/**上传文件 */
	private void uploadFile(File file1){
		isCurrent=true;
		new UploadFileManager("BBTeamPic", bbteamId, file1).sendZzyHttprequest();
	}
	
	public void onEventMainThread(EventUploadFilesResult e){	
		// Only results of an upload started here are handled, and the flag is cleared so each
		// result advances the chain exactly once.
		if(isCurrent){
			isCurrent=false;
			if(e.isSuccess()){
				  StringUtil.printLog("aaa", "上传成功");
				  // Message 0 makes the handler move on to the next path; a failure ends the chain
				  // here.
				  handler.sendEmptyMessage(0);
			}else{
				((PhotoActivity)this.activity).notifyUploadFail();
			}
		}		
	}

	@SuppressWarnings("unused")
	private class MyHandle extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);			
			switch (msg.what) {
			case 0:
				// Example with three paths: after the third upload, currentIndex becomes 3, which
				// is not below 3, so the completion branch runs.
				currentIndex++;
				 if(currentIndex<resultPathList.size()){
						File file1=new File(resultPathList.get(currentIndex));
					    if(isSendSourcePic){
							 uploadFile(file1);
						 }else{ 							
							 Bitmap bitmap=BitmapFactory.decodeFile(file1.getAbsolutePath());	
							 if(bitmap!=null){
								 Bitmap abitmap=compressImage(bitmap);								
								 try {
									saveFile(abitmap);
								} catch (IOException e1) {
									handler.sendEmptyMessage(2);
									e1.printStackTrace();
								}
								 
							 }else{
								 uploadFile(file1);
							 }
						 }		 
				 }else{
					// Completion is reported to PhotoActivity one second after the last upload
					// succeeds.
					handler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							 ((PhotoActivity)activity).notifyUploadOK();
							
						}
					}, 1000);
				 }
				break;
			case 1:{
				 uploadFile(filetemp);
				 break;
			}
			case 2:
				((PhotoActivity)activity).notifyUploadFail();
				
				break;

			default:
				break;
			}
		}
	}
	
	/**压缩图片 */
	private Bitmap compressImage(Bitmap image) {
		ByteArrayOutputStream baos=new ByteArrayOutputStream();		
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中		
		int options=100;		
		// Uses integer division, so the output counts as over the limit only from 501 KB up. The
		// first loop pass re-encodes at quality 100 again, then 90, 80 and so on, until the output
		// fits.
		while(baos.toByteArray().length/1024>500){//循环判断如果压缩后图片是否大于500kb,大于继续压缩		
			baos.reset();//重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中		
			options -=10;//每次都减少10			
		}		
		ByteArrayInputStream isBm=new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中		
		// Returns a new bitmap decoded from the compressed JPEG bytes.
		Bitmap bitmap=BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片		
		return bitmap;		
	}
	
	
	private void saveFile(Bitmap image) throws IOException{		
		 // The file name is built from the current account's login name and the current time in
		 // milliseconds, so GlobalData.curAccount must be set; the directory comes from
		 // ZzyUtil.mkDirs.
		 sourceHeadPath=ZzyUtil.mkDirs(GlobalConstant.teamPath)+"/"+ GlobalData.curAccount.getLoginName()+"_"+System.currentTimeMillis();
		 filetemp=new File(sourceHeadPath);
		FileOutputStream out = new FileOutputStream(filetemp);
		image.compress(Bitmap.CompressFormat.JPEG,100, out);
		// The stream is closed before message 1 is posted, so the upload reads a complete file.
		out.close();	
		handler.sendEmptyMessage(1);
	}
	
	/**获取相册列表 */
	public void getTeamPhotoList(long teamId,int pagenumber,int pagesize){
		// Tag 1 separates this model's album results from the 0-tagged ones that TeamDetailModel
		// handles.
		new GetTeamPhotoManager(teamId,pagenumber,pagesize,1).sendZzyHttprequest();
	}
	
	public void onEventMainThread(EventBBTeamPicDTOListResult e){
		if(activity instanceof TeamPhotoActivity && e.getType()==1){
			if(e.isSuccess()){
				((TeamPhotoActivity)activity).notifyOKPhotoList(e.getData());
			}else{
				((TeamPhotoActivity)activity).notifyFail("获取球队相册列表失败");
			}
		}
	}
	
	/**删除图片 */
	public void DelPhotoList(long teamId,List<Long> idss){
		// Example: ids 5, 7 and 9 are joined as 5;7;9, with no trailing separator; an empty list
		// sends no request.
		String ids="";
		if(idss.size()>0){
			for(int i=0;i<idss.size();i++){
				if(i==idss.size()-1){
					ids=ids+String.valueOf(idss.get(i));
				}else{
					ids=ids+String.valueOf(idss.get(i))+";";
				}
				 
			}
			new DelTeampicManager(teamId, ids).sendZzyHttprequest();
		}
	}
	
	public void onEventMainThread(EventCommonDataResult e){
		// Any successful common result is reported as a deletion while the host is a
		// TeamPhotoActivity.
		if(activity instanceof TeamPhotoActivity ){
			if(e.isSuccess()){
				((TeamPhotoActivity)activity).notifyDelOk(e.getMsg());
			}
		}
	}
	
	
	 
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public TeamInfoFragment getFragment() {
		return fragment;
	}
	public void setFragment(TeamInfoFragment fragment) {
		this.fragment = fragment;
	}
	
	
}
