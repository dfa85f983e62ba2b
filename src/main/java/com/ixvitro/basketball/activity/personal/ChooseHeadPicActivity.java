/*
 * Lets the user frame a square part of a photo, taken with the camera or picked from the gallery,
 * then crops it, saves it as JPEG and uploads it through ChooseHeadPicModel. The intent extras
 * give the mode (camera or gallery), the target category "who" that picks the storage folder and
 * upload name, and the starting image path. initContent reads the EXIF rotation, writes a
 * compressed copy and shows it in a GestureImageView bounded by the ChooseHeadPicView frame. The
 * confirm button maps the frame back to bitmap pixels, saves the crop and posts to a main-looper
 * handler, which records the path in GlobalData and starts the upload. The model, registered on
 * EventBus, answers through notifyOK or notifyFail.
 */
package com.ixvitro.basketball.activity.personal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.cache.PersonCache;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.custom.gestureimageview.GestureImageView;
import com.ixvitro.basketball.data.GlobalConstant;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.ImageDTO;
import com.ixvitro.basketball.data.event.message.MessageEvent;
import com.ixvitro.basketball.model.ChooseHeadPicModel;
import com.ixvitro.basketball.util.AndroidUtil;
import com.ixvitro.basketball.util.BitmapUtil;
import com.ixvitro.basketball.util.FileTypeUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.before.ChooseHeadPicView;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 导入截图的页面
 */

public class ChooseHeadPicActivity extends BaseActivity{
	
	public static String BroadcastchangeTeamPic = "changeTeamPic";

	private Button retakeBtn, confiremBtn;

	private RelativeLayout titleView;

	/**
	 * Either TO_RE_TAKE_PIC (camera) or TO_RE_CHOOSE_PIC (gallery). It sets the button labels and
	 * decides what the retake button launches.
	 */
	private int type;
	private Bitmap bitmapImg = null;
	
	private GestureImageView gestureImageView;
	private ChooseHeadPicView frameView;
	
	/**
	 * Frame geometry read from frameView and shared with the gesture view; getPicDatas maps this
	 * same frame back onto the bitmap.
	 */
	private Rect frameRect;
	private int frameWidth;
	private Handler handler;
	/** 原始图片的路径 */
	private String sourceImgPath = "";
	
	private String sourceHeadPath = "";
	
	/**
	 * Head JPEG written by CompressAndSaveImg; the handler reads it on TAKEPHOTO_RESULT_OK to pick
	 * the file to upload.
	 */
	private File uploadFile;
	
	/** 压缩后的图片的路径 */
	private String path = "";
	
	private Dialog progressDialog;
	private boolean isGetBack;	//判断是否从大图页扔进来的

	private ChooseHeadPicModel model;
	/**
	 * Category code 0..7 that selects the folder, the GlobalData path field and the upload name; 1
	 * and 4 share the judge folder and path field but upload under different names.
	 */
	private int who;
	/**
	 * TO_RE_TAKE_PIC and TO_RE_CHOOSE_PIC serve as both mode values and activity request codes;
	 * TO_RELOAD_PIC is a handler message code kept apart from the handler's own codes of 100 and
	 * up.
	 */
	public static final int TO_RE_TAKE_PIC = 0;
	public static final int TO_RE_CHOOSE_PIC = 1;
	public static final int TO_RELOAD_PIC = 10;
	/**
	 * All six bounds are 960, so the head and big head decodes in CompressAndSaveImg use the same
	 * size limit as the displayed image.
	 */
	public static final int COMPRESS_IMAGE_WIDTH_PX = 960;
	public static final int COMPRESS_IMAGE_HEIGHT_PX = 960;
	public static final int COMPRESS_HEAD_WIDTH_PX = 960;
	public static final int COMPRESS_HEAD_HEIGHT_PX = 960;
	public static final int COMPRESS_BIG_HEAD_WIDTH_PX = 960;
	public static final int COMPRESS_BIG_HEAD_HEIGHT_PX = 960;
	/**
	 * JPEG bytes of the head and big head crops, filled in by CompressAndSaveImg.
	 */
	private byte[] headDatas = null;
	private byte[] bigheadDatas = null;
	private String partPath;
	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_choose_head_pic);
		type = getIntent().getIntExtra("type", TO_RE_TAKE_PIC);
		who = getIntent().getIntExtra("who", -1);
		sourceImgPath = getIntent().getStringExtra("path");
		isGetBack = getIntent().getBooleanExtra("isGetBack", false);
		// Each category gets its own folder from ZzyUtil.mkDirs; any who outside 0..7 leaves
		// partPath unset.
		switch (who) {
		case 0:
			partPath = ZzyUtil.mkDirs(GlobalConstant.headPath);
			break;
		case 1:
		case 4:
			partPath = ZzyUtil.mkDirs(GlobalConstant.judgePath);
			break;
		case 2:
			partPath = ZzyUtil.mkDirs(GlobalConstant.teamPath);
			break;
		case 3:
			partPath = ZzyUtil.mkDirs(GlobalConstant.courtPath);
			break;
		case 5:
			partPath = ZzyUtil.mkDirs(GlobalConstant.alliancePath);
			break;
		case 6:
			partPath = ZzyUtil.mkDirs(GlobalConstant.taoPatch);
			break;
		case 7:
			partPath = ZzyUtil.mkDirs(GlobalConstant.playerAvatar);
			break;
		default:
			break;
		}
		initView();
		initListener();
		try {
			initContent();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		model = new ChooseHeadPicModel(this);
		EventBus.getDefault().register(model);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void initView() {
		retakeBtn = (Button) this.findViewById(R.id.head_rechoose);
		confiremBtn = (Button) this.findViewById(R.id.head_sure);

		titleView = (RelativeLayout) this.findViewById(R.id.choose_head_title_layout);
		gestureImageView = (GestureImageView) findViewById(R.id.gestureImage);
		frameView = (ChooseHeadPicView) this.findViewById(R.id.viewfinder_view);
		if (type == TO_RE_TAKE_PIC) {
			retakeBtn.setText(R.string.chat_video_retake);
			confiremBtn.setText(R.string.per_info_head_use);
		} else {
			retakeBtn.setText(R.string.head_pic_re_choose);
			confiremBtn.setText(R.string.head_pic_sure_choose);
		}
		
		// The gesture view gets the frame rectangle and a square size of frameWidth by frameWidth,
		// which getPicDatas relies on when it turns the frame into a crop square.
		frameRect = frameView.getFrameRect();
		frameWidth = frameView.getFrameWidth();
		gestureImageView.setChooseFrame(frameRect);
		gestureImageView.setChooseFrameWidth(frameWidth, frameWidth);

	}

	@Override
	protected void initData() {
		BtnOnClickListener listener = new BtnOnClickListener();
		retakeBtn.setOnClickListener(listener);
		confiremBtn.setOnClickListener(listener);
		// The handler is bound to the main looper, so reloads, the progress dialog and the upload
		// start all run on the UI thread. It is created here, so it must exist before any reload
		// or save posts to it.
		handler = new ChooseHeadPicHandler(this.getMainLooper());
	}
	
	private class BtnOnClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// Retake needs mounted external storage. In gallery mode it opens the picker; in
			// camera mode it also needs enough free space before the camera starts. Confirm goes
			// straight to cropping.
			switch (v.getId()) {
			case R.id.head_rechoose:
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					if (type == TO_RE_CHOOSE_PIC) {
						try{
		            		Intent intentpic = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		            		startActivityForResult(intentpic, TO_RE_CHOOSE_PIC);
		            	} catch(Exception e) {
		            		e.printStackTrace();
		            		ToastUtil.showShortToast_All(ChooseHeadPicActivity.this, R.string.chat_cannot_select_pic);
		            	}
					} else {
						if (ZzyUtil.ToastForSdcardSpaceEnough(true)) {
							doTakePhoto();
						}
					}
		    	} else {
		    		ToastUtil.showShortToast_All(ChooseHeadPicActivity.this, R.string.sdcard_is_unmount);
				}
				break;
			case R.id.head_sure:
				getPicDatas();
				break;
			default:
				break;
			}
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelling the camera or picker closes this whole page, not just the child screen.
		if (resultCode == Activity.RESULT_CANCELED) {
			finish();
		}
		// TO_RE_TAKE_PIC is the camera request. The photo was written to the path that doTakePhoto stored
		// in GlobalData for this who, so it is read back from there. Who 1 and 4 share the judge
		// path.
		if (requestCode == TO_RE_TAKE_PIC && resultCode == Activity.RESULT_OK ) {
			if (who == 0) {
				sourceImgPath = GlobalData.ImgPathHead;
			} else if (who == 1 || who == 4) {
				sourceImgPath = GlobalData.ImgPathJudge;
			} else if (who == 2) {
				sourceImgPath = GlobalData.ImgPathTeam;
			}  else if(who == 3){
				sourceImgPath = GlobalData.ImgPathCourt;
			}else if (who == 5) {
				sourceImgPath = GlobalData.ImgPathAlliance;
			} else if (who == 6) {
				sourceImgPath = GlobalData.ImgPathTao;
			} else if (who == 7) {
				sourceImgPath = GlobalData.ImgPathPlaterAvatar;
			}
			
			handler.sendEmptyMessage(TO_RELOAD_PIC);
		}
		// TO_RE_CHOOSE_PIC is the gallery pick.
		if (requestCode == TO_RE_CHOOSE_PIC && resultCode == Activity.RESULT_OK) {
			try {
				Uri uri = data.getData();
				String[] proj = {MediaStore.Images.Media.DATA};
				// Resolves the content URI to a file path by reading the DATA column of the first
				// row. A null cursor returns without reloading, so the current image stays.
				Cursor imagecursor = managedQuery(uri, proj, null, null, null);
				if(imagecursor != null) {
					int actual_image_column_index = imagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					imagecursor.moveToFirst();
					String img_path = imagecursor.getString(actual_image_column_index);
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						imagecursor.close();
					}
					
					// Only paths ending in one of FileTypeUtil.STATIC_PIC_SUFFIX are accepted. The
					// path is lowercased first, so "IMG_1.JPG" is compared as "img_1.jpg".
					// Anything else shows a toast and keeps the current image.
					Boolean isPic = false;
					String temp = img_path;
					for (String endStr : FileTypeUtil.STATIC_PIC_SUFFIX) {
						if (temp.toLowerCase().endsWith(endStr)) {
							isPic = true;
							break;
						}
					}
					if (!isPic) {
						ToastUtil.showShortToast_All(ChooseHeadPicActivity.this, R.string.please_choose_static_pic);
						return;
					}
					sourceImgPath = img_path;
				}else {
					return;
				}
				handler.sendEmptyMessage(TO_RELOAD_PIC);				
			} catch(Exception e) {
				ToastUtil.showShortToast_All(this, R.string.image_load_failure);
				e.printStackTrace();
			}
		}
		
		
	}

	private void initListener(){

	}
	
	private class ChooseHeadPicHandler extends Handler{

		public ChooseHeadPicHandler(Looper looper) {
			super(looper);
			
		}
		
		/**
		 * Private result codes used by the outer class; TO_RELOAD_PIC comes from the outer class
		 * and is handled here too.
		 */
		private static final int TAKEPHOTO_RESULT_OK = 100;
		private static final int COMPRESS_FINISHED = 150;
		private static final int TAKEPHOTO_RESULT_FAILURE = 151;
		
		private static final int BIGHEAD_RESULT_OK = 152;
		private static final int BIGHEAD_RESULT_FAILURE = 153;
		
		
		private static final int HEAD_RESULT_FAILURE = 155;
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case TO_RELOAD_PIC:
				try {
					initContent();
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			// Shows the progress dialog, records the upload file's path in the GlobalData field
			// for this who, and uploads it under that category's name. The dialog stays open until
			// notifyOK or notifyFail.
			case TAKEPHOTO_RESULT_OK:
				showDialog();
				if (who == 0) {
					GlobalData.ImgPathHead = uploadFile.getAbsolutePath();
					model.uploadAvatarImage("UserAvatar", uploadFile);
				} else if (who == 1) {
					GlobalData.ImgPathJudge = uploadFile.getAbsolutePath();
					model.uploadAvatarImage("RefereePic", uploadFile);
				} else if (who == 2) {
					GlobalData.ImgPathTeam = uploadFile.getAbsolutePath();
					model.uploadAvatarImage("TeamAvatar", uploadFile);
				} else if (who == 3) {
					GlobalData.ImgPathCourt = uploadFile.getAbsolutePath();
					model.uploadAvatarImage("CourtPic ", uploadFile);
				} else if (who == 4) {
					GlobalData.ImgPathJudge = uploadFile.getAbsolutePath();
					model.uploadAvatarImage("RefereePic2", uploadFile);
				} else if (who == 5) {
					GlobalData.ImgPathAlliance = uploadFile.getAbsolutePath();
					model.uploadAvatarImage("AllianceLogo", uploadFile);
				} else if (who == 6) {
					GlobalData.ImgPathTao = uploadFile.getAbsolutePath();
					model.uploadAvatarImage("AdCommodityImg", uploadFile);
				} else if (who == 7) {
					GlobalData.ImgPathPlaterAvatar = uploadFile.getAbsolutePath();
					model.uploadAvatarImage("PlayerAvatar", uploadFile);
				}
				
				break;
			// All three failure codes hide the dialog and show the same generic toast.
			case TAKEPHOTO_RESULT_FAILURE:
			case BIGHEAD_RESULT_FAILURE:
			case HEAD_RESULT_FAILURE:
				hideDialog();
				ToastUtil.showShortToast_All(ChooseHeadPicActivity.this, R.string.result_failure);
				break;
			
			// Clears BitmapUtil's map before closing the page.
			case COMPRESS_FINISHED:
				BitmapUtil.clearMap();
				hideDialog();
				finish();
				break;
			case BIGHEAD_RESULT_OK:
				sendBigHeadRequire(bigheadDatas);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * EXIF orientation maps to 0, 90, 180 or 270 degrees; a missing tag (-1) or any other value,
	 * such as a flip, gives 0. If there is enough free space, a compressed and rotated copy is
	 * written and shown; otherwise the original file is decoded. A null decode shows a toast
	 * through the global context and leaves the view unchanged.
	 */
	private void initContent() throws IOException {
		
		
		
		File file = new File(sourceImgPath);
		
		//读取图片的旋转方向属性
	    ExifInterface exif = new ExifInterface(sourceImgPath);  
	    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
	    int degree = 0;
	    if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
			degree = 90;
		}else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
			degree = 180;
		}else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
			degree = 270;
		}
	    //剩余空间足够时对图片进行压缩
	    if (ZzyUtil.ToastForSdcardSpaceEnough(false)) {
	    	 path = CompressImg(file, degree);
			file = new File(path);
		}
	   
		bitmapImg = BitmapUtil.converBitmap(file, COMPRESS_IMAGE_WIDTH_PX, COMPRESS_IMAGE_HEIGHT_PX);
		if (bitmapImg == null) {
			ToastUtil.showShortToast_All(GlobalData.globalContext, R.string.chat_image_load_failed);
		}else {
			gestureImageView.setImageBitmap(bitmapImg, true); // 设置需要处理的图片
		}
	}
	
	/**
	 * Writes the crop at JPEG quality 100 to "<loginName>_<timestamp>" and decodes that file
	 * twice, once as the head and once as the big head. The head is saved as "<loginName>.JPEG",
	 * which overwrites earlier saves for the same account in this folder. Both are encoded to byte
	 * arrays. If either decode returns null, no message is posted, so no dialog and no upload
	 * follow.
	 */
	private void CompressAndSaveImg(Bitmap bitmap) throws IOException {
		
		
		long timestamp = System.currentTimeMillis();
		//将照片保存
		File filetemp = new File(partPath + "/" + GlobalData.curAccount.getLoginName()  //当前使用账号为文件名
				   +"_" +timestamp);
		FileOutputStream out = new FileOutputStream(filetemp);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.close();
		//压缩后的头像
		Bitmap headPic = BitmapUtil.converBitmap(filetemp, COMPRESS_HEAD_WIDTH_PX, COMPRESS_HEAD_HEIGHT_PX);
		String img_path = partPath + "/" + GlobalData.curAccount.getLoginName() +".JPEG"; 					 
		File headfile = new File(img_path);
		//压缩后的大头像
		Bitmap bigheadPic = BitmapUtil.converBitmap(filetemp, COMPRESS_BIG_HEAD_WIDTH_PX, COMPRESS_BIG_HEAD_HEIGHT_PX);
		if (headPic != null && bigheadPic != null) {
			FileOutputStream headout = new FileOutputStream(headfile);
			headPic.compress(Bitmap.CompressFormat.JPEG, 100, headout);
			headout.close();
			//将头像的bitmap转成数组流
			ByteArrayOutputStream temp = new ByteArrayOutputStream();
			headPic.compress(Bitmap.CompressFormat.JPEG, 100, temp);
			headDatas = temp.toByteArray();
			//同上,将大头像转成流
			ByteArrayOutputStream bigtemp = new ByteArrayOutputStream();
			bigheadPic.compress(Bitmap.CompressFormat.JPEG, 100, bigtemp);
			bigheadDatas = bigtemp.toByteArray();
			uploadFile = headfile;
			// The handler starts the upload of uploadFile.
			handler.sendEmptyMessage(ChooseHeadPicHandler.TAKEPHOTO_RESULT_OK);
			
			
		}
		
	}
	
	
	
	/**
	 * With no rotation, the file is decoded within 960 px. Otherwise it is decoded within 480 px
	 * and rotated through BitmapUtil.rotate with 480 by 480 limits. The result is written at JPEG
	 * quality 90 to "head_compress<timestamp>".
	 */
	private String CompressImg(File file , int degree) throws IOException {
		long timestamp = System.currentTimeMillis();
		Bitmap bitmapSourceImg;
		if (degree == 0) {
			bitmapSourceImg = BitmapUtil.converBitmap(file, COMPRESS_IMAGE_WIDTH_PX, COMPRESS_IMAGE_HEIGHT_PX);
		}else {
			bitmapSourceImg = BitmapUtil.converBitmap(file, COMPRESS_IMAGE_WIDTH_PX/2, COMPRESS_IMAGE_HEIGHT_PX/2);
			bitmapSourceImg = BitmapUtil.rotate(file.getAbsolutePath(), bitmapSourceImg, degree, 480, 480);
		}
		
		String img_path = partPath + "/" + "head_compress" + timestamp;
				 
		File filetemp = new File(img_path);
		if (bitmapSourceImg != null) {
				FileOutputStream out = new FileOutputStream(filetemp);
			bitmapSourceImg.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		}else {
			// When decoding fails, the original path is returned, so initContent decodes the
			// source itself and onDestroy does not delete it.
			img_path = sourceImgPath;
		}
		return img_path;
	}
	
	private void sendBigHeadRequire(byte[] bigheadDatas) {
	}
	
	private void sendHeadRequire(byte[] headDatas) {
	}
	
	/**
	 * 获取用户选择照片裁剪的数据
	 */
	private void getPicDatas() {
		
		try {
			
			float scale = gestureImageView.getScale();
			float x = gestureImageView.getImageX();
			float y = gestureImageView.getImageY();
			float centerX =  gestureImageView.getCenterX();
			float centerY = gestureImageView.getCenterY();
			float width = (frameView.getFrameWidth())/scale;
			int picW = bitmapImg.getWidth();
			int picH = bitmapImg.getHeight();
			int startX = (int) (picW / 2 - width / 2  + (centerX - x)/scale);
			int startY = (int) (picH / 2 - width / 2  + (centerY - y)/scale);
			
			// Negative starts are clamped to 0, and the side is trimmed so the square fits both
			// dimensions. For example, startY 400 with width 400 on a 720-high bitmap trims width
			// to 320. Any exception here, including a null bitmapImg after a failed load, is only
			// printed, so the press does nothing.
			if (startX < 0) {
				startX = 0;
			}
			if (startY < 0) {
				startY = 0;
			}
			if (startX + width > picW) {
				width = picW - startX;
			}
			if (startY + width > picH) {
				width = picH - startY;
			}
			Bitmap bm = Bitmap.createBitmap(bitmapImg, startX, startY, (int)width,(int) width);
			
			CompressAndSaveImg(bm);
			
			sendHeadRequire(headDatas);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Builds "head_<timestamp>" inside partPath and records that same path string in the
	 * GlobalData field for this who before launching. EXTRA_OUTPUT asks the camera app to write
	 * the full image to that file.
	 */
	private void doTakePhoto() {
		long timestamp = System.currentTimeMillis(); 
		String filename = "head_" + timestamp;
		Log.i("sss", "filename:" + filename);
		File photoFile = new File(partPath, filename);				
		if (who == 0) {
			GlobalData.ImgPathHead = partPath + "/" + filename;
		} else if (who == 1 || who == 4) {
			GlobalData.ImgPathJudge = partPath + "/" + filename;
		} else if (who == 2) {
			GlobalData.ImgPathTeam = partPath + "/" + filename;
		} else if (who == 3) {
			GlobalData.ImgPathCourt = partPath + "/" + filename;
		} else if (who == 5) {
			GlobalData.ImgPathAlliance = partPath + "/" + filename;
		} else if (who == 6) {
			GlobalData.ImgPathTao = partPath + "/" + filename;
		} else if (who == 7) {
			GlobalData.ImgPathPlaterAvatar = partPath + "/" + filename;
		}
		
		Log.i("sss", "photoFile:" + photoFile.getAbsolutePath());
		try {
		    Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, null);
		    intent.putExtra(MediaStore.EXTRA_OUTPUT,  Uri.fromFile(photoFile));
		    startActivityForResult(intent, TO_RE_TAKE_PIC);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showShortToast_All(ChooseHeadPicActivity.this, R.string.chat_cannot_select_pic);
		}
	
	}
	
	/**
	 * Creates one dialog on first use and reuses it for later uploads.
	 */
	private void showDialog(){
		if(progressDialog == null){
			progressDialog = AndroidUtil.createCustomeDialogDisCancle(this,R.string.please_wait);
		}
		progressDialog.show();
	}
	
	/**
	 * Does nothing if no dialog was created or it is already hidden.
	 */
	private void hideDialog(){
		if(progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
	}
	
	@Override
	public boolean isChangeTop() {
		return true;
	}
	
	@Override
	protected void onDestroy() {
		// Removes the file at path when the page is destroyed, unless it is the original picture.
		File file = new File(path);
		if (file != null && file.exists() && !path.equals(sourceImgPath)) {
			file.delete();
		}
		
		file = new File(sourceHeadPath);
		if (file != null && file.exists()) {
			file.delete();
		}
		// Pairs with the registration in doOnCreate, so the model stops receiving events once the
		// page is gone.
		EventBus.getDefault().unregister(model);
		super.onDestroy();
	}
	
	/**
	 * For who 0, the URL updates the person cache and the user's own info, and the broadcast
	 * carries no extras; other categories send picid and picurl extras instead. The EventBus
	 * message joins id and URL with a comma, so id 42 and URL u give "42,u". The page then closes.
	 */
	public void notifyOK(ImageDTO data) {
		hideDialog();
		Intent intent = new Intent();
		intent.setAction("changePic");
		if (who == 0) {
			PersonCache.updateHeaderPic(GlobalData.curAccount.id, data.getUrl());
			GlobalData.myUserInfoDTO.setAvatarUrl(data.getUrl());
		} else {
			intent.putExtra("picid", data.getId());
			intent.putExtra("picurl", data.getUrl());
		}
		sendBroadcast(intent);
		EventBus.getDefault().post(new MessageEvent("uploadPictureSuccess", data.getId()+","+data.getUrl()));
		finish();
		
	};
	
	/**
	 * Hides the dialog and shows the model's message, leaving the page open so the user can
	 * confirm again.
	 */
	public void notifyFail(String msg) {
		hideDialog();
		ToastUtil.showShortToast(this, msg);
	}

}
