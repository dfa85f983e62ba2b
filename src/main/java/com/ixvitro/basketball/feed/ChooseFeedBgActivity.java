/*
 * Lets the user frame part of a photo, taken with the camera or picked from the gallery, and saves
 * that part as the feed cover background. doOnCreate reads the mode and source path, initView
 * hands the frame geometry to GestureImageView, and initData creates the handler before
 * initContent decodes the picture, because later reloads go through that handler. The retake
 * button starts the camera or picker, and onActivityResult swaps sourceImgPath and posts
 * TO_RELOAD_PIC to decode again. Confirm crops the framed area, writes it as JPEG, refreshes the
 * cover cache and open feed screens, then finishes with RESULT_OK.
 */
package com.ixvitro.basketball.feed;

import android.app.Activity;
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
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.BaseActivity;
import com.ixvitro.basketball.activity.chat.util.DataUtil;
import com.ixvitro.basketball.custom.gestureimageview.GestureImageView;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.feed.cache.FeedCache;
import com.ixvitro.basketball.feed.view.ChooseFeedBgView;
import com.ixvitro.basketball.util.AndroidUtil;
import com.ixvitro.basketball.util.BitmapUtil;
import com.ixvitro.basketball.util.FileTypeUtil;
import com.ixvitro.basketball.util.ZzyUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 
 * 功能描述:封面背景选择界面
 */
public class ChooseFeedBgActivity extends BaseActivity {

	//合成后图片的固定大小
	public static final int COMPRESS_IMAGE_WIDTH_PX = 960;
	/**
	 * Bounds passed to BitmapUtil.converBitmap for the preview and the compressed copy; a rotated
	 * source is decoded at half these values (480 x 480) in CompressImg.
	 */
	public static final int COMPRESS_IMAGE_HEIGHT_PX = 960;
	
	//处理消息类型 0重新拍摄，1重新选择
	public static final int TO_RE_TAKE_PIC = 0;
	/**
	 * These values serve both as the type extra and as request codes for startActivityForResult,
	 * so the button labels, the retake action and onActivityResult all key off them.
	 */
	public static final int TO_RE_CHOOSE_PIC = 1;
	
	//重新加载背景图片
	public static final int TO_RELOAD_PIC = 10;
	
	//设置封面背景失败
	public static final int TO_SET_FEED_BG_FAILURE = 11;

	/**
	 * Preview bitmap shown in the gesture view; getFeedBgBm crops from it, so crop coordinates are
	 * in this bitmap's pixels, not the source file's.
	 */
	private Bitmap bitmapImg = null;
	private Button retakeBtn;
	private Button confiremBtn;
	private GestureImageView gestureImageView;
	private ChooseFeedBgView frameView;
	private RelativeLayout titleView;
	private Handler handler;
	//选中区域的大小
	private int frameWidth;
	private int frameHeight;
	
	private Rect frameRect;
	
	/**
	 * 获取当前类型（拍摄OR选择）
	 * 0 android系统拍摄
	 * 1 android系统选择
	 */
   	private int type;
   	private String sourceImgPath="";
	/**
	 * Path of the compressed copy made by CompressImg, returned in the result intent; it stays
	 * empty when the storage check in initContent fails.
	 */
	private String path = "";

	@Override
	protected void doOnCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.choose_feed_bg_layout);
		//获取数据，确定是选择图片还是拍照
		type = getIntent().getIntExtra("type", 0);
		// initContent later opens this path directly with File and ExifInterface.
		sourceImgPath = getIntent().getStringExtra("path");
	}

	@Override
	protected void initView()
	{
		retakeBtn = (Button) findViewById(R.id.feed_bg_rechoose);
		confiremBtn = (Button) findViewById(R.id.feed_bg_sure);
		titleView = (RelativeLayout) findViewById(R.id.choose_feed_bg_title_layout);
		gestureImageView = (GestureImageView) findViewById(R.id.gestureImage);
		frameView = (ChooseFeedBgView) findViewById(R.id.viewfinder_view);
		
		//初始化 类型按钮的名称显示
		if(type == TO_RE_TAKE_PIC) {
			retakeBtn.setText(R.string.chat_video_retake);
			confiremBtn.setText(R.string.loginout_dialog_confirm);
		}else{
			retakeBtn.setText(R.string.head_pic_re_choose);
			confiremBtn.setText(R.string.loginout_dialog_confirm);
		}
		
		//使移动图片得出选择框的大小更精确
		frameRect = frameView.getFrameRect();
		frameWidth = frameView.getFrameWidth();
		frameHeight = frameView.getFrameHeight();
		gestureImageView.setChooseFrame(frameRect);
		gestureImageView.setChooseFrameWidth(frameWidth,frameHeight);
		
		initSkin();
	}

	@Override
	protected void initData() {
		// initListener creates the handler, so it has to run before initContent and before any
		// result reaches onActivityResult.
		initListener();
		try {
			initContent();
		} catch (IOException e) {
			// An IOException, for example from ExifInterface, is only logged; bitmapImg stays null
			// and the confirm button then shows the load-failed toast.
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// TO_RE_TAKE_PIC is the camera request from doTakePhoto. The camera writes to
		// GlobalData.photoImgPath, so the path is read from there rather than from the result
		// intent.
		if ((TO_RE_TAKE_PIC == requestCode) && (Activity.RESULT_OK == resultCode)) {
			sourceImgPath = GlobalData.photoImgPath;
			//通知加载图片
			handler.sendEmptyMessage(TO_RELOAD_PIC);
		}else if((TO_RE_CHOOSE_PIC == requestCode) && (Activity.RESULT_OK == resultCode)){
			try{
				Uri uri = data.getData();   
				String[] proj = { MediaStore.Images.Media.DATA };
				// The gallery returns a content URI; its DATA column gives the file path that the
				// suffix check and ExifInterface need.
				Cursor imagecursor = managedQuery(uri, proj, null, null, null);   
				if (imagecursor != null) { 
					int actual_image_column_index = imagecursor	.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					imagecursor.moveToFirst();    
					String img_path = imagecursor.getString(actual_image_column_index); 
					// Below Ice Cream Sandwich the cursor is closed here; otherwise it is left to
					// the activity's managed-cursor handling.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						imagecursor.close();
					}
					
					/**
					 * 判断是否为静态图片格式
					 */
					Boolean isPic = false;
					String temp = img_path;
					// The path is lowercased before matching, so an upper-case extension still
					// matches; a path with no listed suffix keeps the current picture and only
					// shows a toast.
					for (String endStr : FileTypeUtil.STATIC_PIC_SUFFIX) {
						if(temp.toLowerCase().endsWith(endStr)) {
							isPic = true;
							break;
						}
					}
					if(isPic) {
						//传输原图地址处理
						sourceImgPath = img_path;
						handler.sendEmptyMessage(TO_RELOAD_PIC);
					}else {
						AndroidUtil.showShortToast_All(ChooseFeedBgActivity.this, R.string.please_choose_static_pic);
						return;
					}
				}   
			}catch(Exception e){    
				// Any failure here, such as a null data intent or an empty cursor, shows the
				// load-failure toast and leaves the current picture in place.
				AndroidUtil.showShortToast_All(ChooseFeedBgActivity.this, R.string.image_load_failure);
				e.printStackTrace();
			}
		}
	}

	private void initSkin() {
		titleView.setBackgroundResource(skinManager.getiSkin().getTitleBarBg());
	}

	private void initListener() {
		BtnOnClickListener listener = new BtnOnClickListener();
		retakeBtn.setOnClickListener(listener);
		confiremBtn.setOnClickListener(listener);
		//初始化处理程序
		handler = new ChooseHeadPicHandler(getMainLooper());
	}

	/**
	 * 初始化界面内容
	 * @throws IOException 
	 */
	private void initContent() throws IOException {
		
		/**
		 * 1.获取图片的大小，并按照需要进行压缩
		 */
		File file = new File(sourceImgPath);
		// 图片旋转数据
		int rotate = 0;  
        ExifInterface exif = new ExifInterface(sourceImgPath);  
        // Orientation defaults to -1 when the tag is missing; only the 90, 180 and 270 values set
        // rotate, so every other value leaves it at 0.
        int orc = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);  
        if (orc == ExifInterface.ORIENTATION_ROTATE_90) {
            rotate = 90;  
        } else if (orc == ExifInterface.ORIENTATION_ROTATE_180) {  
            rotate = 180;  
        } else if (orc == ExifInterface.ORIENTATION_ROTATE_270) {  
        	rotate = 270;  
        }  
		
		/**
		 * 2.判断sd卡是否不足
		 */
		if (ZzyUtil.ToastForSdcardSpaceEnough(false)) {
			path = CompressImg(file, rotate);
			file = new File(path);
		}
		
		// A null result leaves bitmapImg null, which makes the confirm button show the load-failed
		// toast instead of cropping.
		bitmapImg = BitmapUtil.converBitmap(file, COMPRESS_IMAGE_WIDTH_PX, COMPRESS_IMAGE_HEIGHT_PX);
		if (bitmapImg == null) {
			AndroidUtil.showShortToast(ChooseFeedBgActivity.this, R.string.chat_image_load_failed);
			return;
		} else {
			gestureImageView.setImageBitmap(bitmapImg, true); //设置可以移动
		}
	}
	
	private class BtnOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			switch (view.getId())
			{
			//重新选择或拍摄
			case R.id.feed_bg_rechoose:
				// Camera output and gallery paths both live on external storage, so an unmounted
				// card stops either action with a toast.
				String sdcardStatus = Environment.getExternalStorageState();
				if (sdcardStatus.equals(Environment.MEDIA_MOUNTED)) {
					if(type == TO_RE_CHOOSE_PIC) {
						try {
							Intent intentpic = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							// Request code TO_RE_CHOOSE_PIC must match the picker branch in
							// onActivityResult.
							startActivityForResult(intentpic, TO_RE_CHOOSE_PIC);
						} catch (Exception e) {
							e.printStackTrace();
							AndroidUtil.showShortToast(ChooseFeedBgActivity.this,R.string.chat_cannot_select_pic);
						}
					} else {
						//判断sd卡空间剩余情况
						if (ZzyUtil.ToastForSdcardSpaceEnough(true)) {
							doTakePhoto();
						}
					}
				}else {
					AndroidUtil.showShortToast(ChooseFeedBgActivity.this, R.string.sdcard_is_unmount);
				}
				break;
				
			//确定背景图决定
			case R.id.feed_bg_sure:
				if(bitmapImg != null) {
					getFeedBgBm();
				}else{
					AndroidUtil.showShortToast(ChooseFeedBgActivity.this, R.string.chat_image_load_failed);
				}
				break;
			}
		}
	}
	
	private class ChooseHeadPicHandler extends Handler
	{
		public ChooseHeadPicHandler(Looper mainLooper) {
			super(mainLooper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			switch (msg.what)
			{
			//加载图片
			case TO_RELOAD_PIC:
				try {
					initContent();
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			//设置封面背景失败
			case TO_SET_FEED_BG_FAILURE:
				AndroidUtil.showShortToast_All(ChooseFeedBgActivity.this, R.string.result_failure);
				break;
			}
		}
	}
	
	/**
	 * 1.计算选择区域后的裁剪矩形
	 * 2.重新计算bitmap对象
	 * 3.压缩图片
	 * 4.更改本地封面的显示
	 */
	private void getFeedBgBm()  {
		
		//根据放大缩小比例计算裁剪矩形
		float scale = gestureImageView.getScale();
		// The frame size divided by the zoom gives the region size in bitmap pixels, and the
		// image's offset from the view centre, divided by the zoom, shifts that region off the
		// bitmap centre. Example: a 960 x 720 bitmap at scale 2 with a 600 x 400 frame gives a 300
		// x 200 region; centred, cutX = 480 - 150 = 330 and cutY = 360 - 100 = 260, and with x =
		// centerX + 100 cutX becomes 280.
		float x = gestureImageView.getImageX();
		float y = gestureImageView.getImageY();
		float moveCenterX = gestureImageView.getCenterX();
		float moveCenterY = gestureImageView.getCenterY();
		
		//计算实际图片需要截取的宽高
		float realCutWidth = frameView.getFrameWidth()/scale;
		float realCutHeight = frameView.getFrameHeight()/scale;
		int cutWidth ;
		int cutHeight ;
		int cutX ;
		int cutY ;
		
		//1.计算压缩后的图片宽度和高度
		// 获取这个图片的宽和高  
        int picWidth = bitmapImg.getWidth();  
        int picHeight = bitmapImg.getHeight();  
        //移动后的起点比例((x-moveCenterX)/scale)*(-1)
        cutX = (int)(picWidth/2 - realCutWidth/2 + (moveCenterX-x)/scale);
        cutY = (int)(picHeight/2 - realCutHeight/2 + (moveCenterY-y)/scale);
        cutWidth = (int) realCutWidth;
        cutHeight = (int) realCutHeight;
        
        // Clamping keeps createBitmap inside the bitmap: negative origins go to 0, and a region
        // past the right or bottom edge is shortened, e.g. cutX 800 with width 300 on a 960-wide
        // bitmap becomes width 160.
        if(cutX < 0) {
			cutX = 0;
		}
        if(cutY < 0) {
        	cutY = 0;
        }
        if(cutX + realCutWidth > picWidth) {
        	cutWidth = picWidth - cutX;
		}
        if(cutY + realCutHeight > picHeight) {
        	cutHeight = picHeight - cutY;
		}
        
        // 计算得到切割后的图片  
        Bitmap bm = Bitmap.createBitmap(bitmapImg, cutX, cutY,cutWidth, cutHeight);
        
        if(bm == null) {
        	
        	// Failure goes through the handler, which shows the result_failure toast from the main
        	// looper.
        	handler.sendEmptyMessage(TO_SET_FEED_BG_FAILURE);
        	
        } else {
        	
			//保存图片本地压缩路径
        	try {
        		/**
				 * 1.图片本地压缩
				 */
				CompressAndSaveImg(bm);
			} catch (Exception e) {
				handler.sendEmptyMessage(TO_SET_FEED_BG_FAILURE);
				e.printStackTrace();
			}
        }
	}
	
	/**
	 * 保存压缩图片到本地
	 * @param bitmap
	 * @throws IOException
	 */
	private void CompressAndSaveImg(Bitmap bitmap) throws IOException {
		
		/**
		 * 1.在feedbg目录下创建封面文件
		 * 2.将位图压缩写入该文件
		 * 3.关闭输出流
		 */
		String feed_bg_path = DataUtil.mkDirs("feedbg") + "/" + "feed_header_bg_" + GlobalData.currentAccount.loginName;
		File filetemp = new File(feed_bg_path);
		FileOutputStream out = new FileOutputStream(filetemp);
		// 把位图的压缩信息写入到指定的输出流中  
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        // The stream is closed only after compress returns; an exception before this point skips
        // the cache update and finish, and getFeedBgBm posts the failure message.
        out.close();
        //图片本地压缩完成
        //更新封面缓存数据
        FeedCache.getInstance().updateFeedBgData(filetemp.length(),feed_bg_path);
        
        //主动更新一下圈子封面和动态列表顶部封面
        if(FeedCircleActivity.instance != null){
        	FeedCircleActivity.instance.changeFeedHeaderBg(bitmap);
        }
        if(MyFeedListActivity.instance != null){
        	MyFeedListActivity.instance.changeFeedHeaderBg(bitmap);
        }
        
		Intent intent = new Intent();
		// The result carries path, the compressed source copy, not feed_bg_path where the cropped
		// cover was written.
		intent.putExtra("path", path);
		setResult(Activity.RESULT_OK , intent);
		finish();
	}
	
	/**
	 * 原图压缩（拍摄和选择都是这里）
	 * @param file
	 */
	private String CompressImg(File file,int rotate) throws IOException{
		
		// The millisecond timestamp gives each compressed copy its own file name under image.
		Long time = System.currentTimeMillis();
		
		// 获取bitmap对象
		Bitmap bitmapSourceImg = null;
		// Unrotated images decode within 960 x 960; rotated ones decode at half size and are then
		// turned by BitmapUtil.rotate with the same half bounds.
		if(rotate == 0) {
			 bitmapSourceImg = BitmapUtil.converBitmap(file, COMPRESS_IMAGE_WIDTH_PX, COMPRESS_IMAGE_HEIGHT_PX);
		}else {
			bitmapSourceImg = BitmapUtil.converBitmap(file, COMPRESS_IMAGE_WIDTH_PX/2, COMPRESS_IMAGE_HEIGHT_PX/2);
			bitmapSourceImg = BitmapUtil.rotate(file.getAbsolutePath(), bitmapSourceImg, rotate, COMPRESS_IMAGE_WIDTH_PX/2, COMPRESS_IMAGE_HEIGHT_PX/2);
		}
		
		/**
		 * 1.在image目录下创建一个"head_compress"压缩后的文件
		 * 2.将位图压缩写入该文件
		 * 3.关闭输出流
		 */
		String img_path = DataUtil.mkDirs("image") + "/" + "head_compress" + time;
		File filetemp = new File(img_path);
		if(bitmapSourceImg != null) {
			FileOutputStream out = new FileOutputStream(filetemp);
			// 把位图的压缩信息写入到指定的输出流中  
	        bitmapSourceImg.compress(Bitmap.CompressFormat.JPEG, 90, out);  
	        out.close();
		} else {
			// When decoding or rotating yields null, nothing is written and the original source
			// path is returned, so initContent decodes the source itself.
			img_path = sourceImgPath;
		}
		//图片本地压缩完成
		return img_path;
	}
	
	/**
	 * 自定义拍照的输出路径
	 */
	private void doTakePhoto() {
		Date date = new Date();  
		// A timestamp down to seconds keeps each photo's file name distinct.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");  
		String s = format.format(date);
		
		String filename = "feed_photo_bg_" + s;
		File photoFile = new File(DataUtil.mkDirs("feedbg"), filename);
		
		//保存图片的路径
        GlobalData.photoImgPath = DataUtil.mkDirs("feedbg") + "/" + filename;
		try {
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE", null);
			intent.putExtra( MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));  
			// Request code TO_RE_TAKE_PIC must match the camera branch in onActivityResult.
			startActivityForResult(intent, TO_RE_TAKE_PIC);
		} catch (Exception e) {
			e.printStackTrace();
			AndroidUtil.showShortToast_All(ChooseFeedBgActivity.this, R.string.chat_cannot_select_pic);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
}
