/*
 * Lets the user take or pick a photo, straightens and shrinks it, shows it in a zoomable view
 * framed by a crop rectangle, and uploads it as an event logo. The "type" extra picks camera or
 * gallery mode and labels the buttons. onActivityResult and initContent share sourceImgPath, and
 * reloads reach initContent by posting TO_RELOAD_PIC to a handler on the main looper. Confirming
 * hands fileImg to UploadEventPicModel, which is registered on EventBus for the activity's
 * lifetime. The notifyOK and notifyFail callbacks close the wait dialog. onDestroy deletes the
 * temporary files.
 */
package com.ixvitro.basketball.activity.match.event;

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
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.custom.gestureimageview.GestureImageView;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.ImageDTO;
import com.ixvitro.basketball.model.UploadEventPicModel;
import com.ixvitro.basketball.util.AndroidUtil;
import com.ixvitro.basketball.util.BitmapUtil;
import com.ixvitro.basketball.util.FileTypeUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.before.RectangleChooseHeadPicView;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 赛事图片预览选择界面
 */
public class UploadEventPicActivity extends BaseActivity {
	/**
	 * These two values are both the "type" extra values and the request codes passed to
	 * startActivityForResult, so onActivityResult can match them directly.
	 */
	public static final int TO_RE_TAKE_PIC = 0;		// 获得界面返回的照片后
	public static final int TO_RE_CHOOSE_PIC = 1;	// 选择照片后
	/**
	 * Handler message code that makes the handler rerun initContent on the current sourceImgPath.
	 */
	public static final int TO_RELOAD_PIC = 10;
	/**
	 * The head and big-head bounds are equal, so both decodes in CompressAndSaveImg use the same
	 * 310/110 limits.
	 */
	public static final int COMPRESS_HEAD_WIDTH_PX = 310;
	public static final int COMPRESS_HEAD_HEIGHT_PX = 110;
	
	public static final int COMPRESS_BIG_HEAD_WIDTH_PX = 310;
	public static final int COMPRESS_BIG_HEAD_HEIGHT_PX = 110;
	
	/**
	 * Decode bound for the preview bitmap. Rotated images are first decoded at half this, 480 by
	 * 480.
	 */
	public static final int COMPRESS_IMAGE_WIDTH_PX = 960;
	public static final int COMPRESS_IMAGE_HEIGHT_PX = 960;
	
	private int type;
	private Bitmap bitmapImg = null;	
	/**
	 * Temporary crop file written by CompressAndSaveImg; onDestroy deletes it.
	 */
	private String sourceImgPath = "";
	private String sourceHeadPath = "";
	
	/**
	 * Straightened copy written by CompressImg; onDestroy deletes it. It is cleared when
	 * CompressImg fell back to the source path, so the user's own image is not deleted.
	 */
	private String path = "";
	
	private byte[] headDatas = null;
	private byte[] bigheadDatas = null;

	/**
	 * Created in initListener. onActivityResult and CompressAndSaveImg post to it, so initListener
	 * must run before either.
	 */
	private Handler handler;

	// UI
	private Button retakeBtn;
	private Button confiremBtn;
	private RelativeLayout titleView;
	private GestureImageView gestureImageView;
	private RectangleChooseHeadPicView frameView;
	private Rect frameRect;
	private int frameWidth;

	private UploadEventPicModel model;
	
	private Dialog pd;
	
	private ImageView img;
	/**
	 * Set only when initContent decodes a bitmap; the confirm button refuses to upload while it is
	 * null.
	 */
	private File fileImg;
	
	/**
	 * Reads the mode and the starting image path from the launching intent; the mode defaults to
	 * camera.
	 */
	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_choose_head_pic_for_event);
		type = getIntent().getIntExtra("type", TO_RE_TAKE_PIC);
		sourceImgPath = getIntent().getStringExtra("path");
		img = (ImageView) findViewById(R.id.img);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Both branches only set sourceImgPath and post TO_RELOAD_PIC, so decoding happens later in
	 * the handler on the main thread.
	 */
	@Override  
	protected void onActivityResult(int requestCode, int resultCode, Intent data){  
	    super.onActivityResult(requestCode,resultCode,data);  
		if(requestCode == TO_RE_TAKE_PIC && resultCode == RESULT_OK ){
			// The camera writes to the path doTakePhoto stored in GlobalData, not to anything in
			// the result intent.
			sourceImgPath = GlobalData.photoImgPath;
			handler.sendEmptyMessage(TO_RELOAD_PIC);
		}else if(requestCode == TO_RE_CHOOSE_PIC && resultCode == RESULT_OK ){
			try {
				
				// Resolves the picked content URI to a file path through the MediaStore DATA
				// column; any exception here, such as a null intent or cursor path, ends in the
				// load-failure toast.
				Uri uri = data.getData();
				String [] proj={MediaStore.Images.Media.DATA};
				Cursor imagecursor = managedQuery(uri, proj, null, null, null);
				if(imagecursor!=null){
					int actual_image_column_index = imagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);  
					imagecursor.moveToFirst();
					String img_path = imagecursor.getString(actual_image_column_index);
					 
					// On ICE_CREAM_SANDWICH and later the activity manages cursors from
					// managedQuery, so the cursor is closed by hand only on older versions.
					if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH){
						imagecursor.close();
					}
					Boolean isPic = false;
					String temp=img_path;
					// Accepts the file only if its lower-cased path ends with one of
					// FileTypeUtil.STATIC_PIC_SUFFIX; otherwise it toasts and keeps the current
					// image.
					for(String endStr:FileTypeUtil.STATIC_PIC_SUFFIX){
						if(temp.toLowerCase().endsWith(endStr)){
							isPic = true;
							break;
						}
					}
					
					if(!isPic){
						ToastUtil.showShortToast_All(this, R.string.please_choose_static_pic);
						return;
					}
					sourceImgPath = img_path;
					handler.sendEmptyMessage(TO_RELOAD_PIC);	
				}
			} catch (Exception e) {
				ToastUtil.showShortToast_All(this, R.string.image_load_failure);
				e.printStackTrace();
			}
		}
	}

    /**
     * Attaches the shared click listener to both buttons and creates the main-looper handler.
     */
    private void initListener(){
		BtnOnClickListener listener = new BtnOnClickListener();
		retakeBtn.setOnClickListener(listener);
		confiremBtn.setOnClickListener(listener);
		
		handler = new ChooseHeadPicHandler(this.getMainLooper());
	}
	
	private class BtnOnClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Re-choose button. It needs mounted external storage, then opens the gallery in
			// choose mode, or the camera after a free-space check in take mode.
			case R.id.head_rechoose:
				// judge whether sdcard can be use
				if(Environment.getExternalStorageState()
						.equals(Environment.MEDIA_MOUNTED)){
					if(type == TO_RE_CHOOSE_PIC){
						try {
							Intent intentpic = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							startActivityForResult(intentpic,TO_RE_CHOOSE_PIC);
						} catch (Exception e) {
							e.printStackTrace();
							ToastUtil.showShortToast_All(UploadEventPicActivity.this, R.string.chat_cannot_select_pic);
						}
	            	}else{
	            		if(ZzyUtil.ToastForSdcardSpaceEnough(true)){
	            			doTakePhoto();
	            		}
	            	}
				}else{
					ToastUtil.showShortToast_All(UploadEventPicActivity.this,R.string.sdcard_is_unmount);
				}
				
				break;
			case R.id.head_sure:
				// Uploads whatever file initContent last loaded. The crop in the frame is not
				// applied on this path.
				if(fileImg == null){
					ToastUtil.showShortToast_All(UploadEventPicActivity.this, R.string.chat_image_load_failed);
					break;
				}
				showDialog();
				// The path is stored globally before uploading, and the dialog stays up until a
				// notify callback hides it.
				GlobalData.ImgPathEvent=fileImg.getAbsolutePath();
				model.uploadAvatarImage("EventLogo", fileImg);
		
				break;

			default:
				break;
			}
		}
    }
	
	/**
	 * Needs gestureImageView from initView. The EXIF orientation maps to 90, 180 or 270 degrees;
	 * any other value, including a missing tag (-1), gives 0.
	 */
	private void initContent() throws IOException{
		File file = new File(sourceImgPath);
		
		ExifInterface exifInterface = new ExifInterface(sourceImgPath);
		int orc = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
		int degree = 0;
		
		if(orc == ExifInterface.ORIENTATION_ROTATE_90)
		{
			degree = 90;
		}else if(orc == ExifInterface.ORIENTATION_ROTATE_180)
		{
			degree = 180;
		}else if(orc == ExifInterface.ORIENTATION_ROTATE_270)
		{
			degree = 270;
		}
		 
		// The straightened copy is made only when ZzyUtil reports enough card space; otherwise the
		// original file is decoded and shown unrotated.
		if(ZzyUtil.ToastForSdcardSpaceEnough(false)){
			path = CompressImg(file,degree);
			file = new File(path);
			// CompressImg returns sourceImgPath when it could not decode, so the path is blanked
			// to keep onDestroy from deleting the source.
			if(path.equals(sourceImgPath)){
				path = "";
			}
		}

		// Re-decodes the chosen file within 960 by 960 for display; a null result leaves fileImg
		// and the shown image unchanged.
		bitmapImg = BitmapUtil.converBitmap(file,COMPRESS_IMAGE_WIDTH_PX,COMPRESS_IMAGE_HEIGHT_PX);
	
		if(bitmapImg == null){
			ToastUtil.showShortToast_All(this, R.string.chat_image_load_failed);
		}else{
			fileImg = file;
			gestureImageView.setImageBitmap(bitmapImg,true);
		}
	}
	
	// 压缩图片
	private void CompressAndSaveImg(Bitmap bitmap) throws IOException{
		// Writes the cropped bitmap as a full-quality JPEG under image/<accountId>_<millis>,
		// recorded in sourceHeadPath so onDestroy can remove it. It then decodes it back with
		// bounds 110 then 310.
		long time = System.currentTimeMillis();
		sourceHeadPath = ZzyUtil.mkDirs("image") + "/" + GlobalData.curAccount.getId() + "_" + time;
		File filetemp = new File(sourceHeadPath);
		
		FileOutputStream out;
		out = new FileOutputStream(filetemp);
		bitmap.compress(Bitmap.CompressFormat.JPEG,100,out);
		out.close();
		
		// 先对大图进行压缩
		Bitmap headPic = BitmapUtil.converBitmap(filetemp,COMPRESS_HEAD_HEIGHT_PX,COMPRESS_HEAD_WIDTH_PX );
		
		// The head file name depends only on the account id, so each run overwrites the same .png.
		String img_path = ZzyUtil.mkDirs("head") + "/" + GlobalData.curAccount.getId() + ".png";
		File headfile = new File(img_path);

		Bitmap bigheadPic = BitmapUtil.converBitmap(filetemp,COMPRESS_BIG_HEAD_HEIGHT_PX,COMPRESS_BIG_HEAD_WIDTH_PX);
		
		// 如果有值则进行下一步操作
		if(headPic != null && bigheadPic != null){
			
			// Only when both decodes succeed does it write the PNG file, keep PNG bytes of both
			// bitmaps, and post message 100 to upload headfile; otherwise nothing is uploaded.
			FileOutputStream headout;
			headout = new FileOutputStream(headfile);
			headPic.compress(Bitmap.CompressFormat.PNG,100,headout);
			headout.close();
			
			ByteArrayOutputStream temp = new ByteArrayOutputStream();
			headPic.compress(Bitmap.CompressFormat.PNG, 100, temp);
			headDatas = temp.toByteArray();
			
			ByteArrayOutputStream bigtemp = new ByteArrayOutputStream();
			bigheadPic.compress(Bitmap.CompressFormat.PNG, 100, bigtemp);
			bigheadDatas = bigtemp.toByteArray();
			
            uploadFile = headfile;
			handler.sendEmptyMessage(100);
		}
	}
	private File uploadFile;
	
	// 将图像转正/缩小
	private String CompressImg(File file,int degree) throws IOException{
		long time = System.currentTimeMillis();
		Bitmap bitmapSourceImg;
		// An unrotated image is decoded within 960 by 960. A rotated one is decoded within 480 by
		// 480 and then rotated by the EXIF degree through BitmapUtil.rotate with the same bounds.
		if(degree == 0)
		{
			bitmapSourceImg = BitmapUtil.converBitmap(file,COMPRESS_IMAGE_WIDTH_PX,COMPRESS_IMAGE_HEIGHT_PX);
		}else{
			bitmapSourceImg = BitmapUtil.converBitmap(file,COMPRESS_IMAGE_WIDTH_PX/2,COMPRESS_IMAGE_HEIGHT_PX/2);
			bitmapSourceImg =BitmapUtil.rotate(file.getAbsolutePath() ,bitmapSourceImg, degree,COMPRESS_IMAGE_WIDTH_PX/2,COMPRESS_IMAGE_HEIGHT_PX/2);
		}
		// The output is a quality-90 JPEG named head_compress plus the current millis, so each
		// call makes a new file.
		String img_path = ZzyUtil.mkDirs("image") + "/" + "head_compress" + time;
        File filetemp = new File(img_path);
        if(bitmapSourceImg != null)
		{	
        	FileOutputStream out;
			out = new FileOutputStream(filetemp);
			bitmapSourceImg.compress(Bitmap.CompressFormat.JPEG,90,out);
			out.close();
		}else{
			// A failed decode writes nothing and returns the source path, which initContent
			// detects by comparing strings.
			img_path = sourceImgPath;
		}

		
		return img_path;
	}
		
	/**
	 * Runs on the looper given by initListener (the main one), so initContent and the upload start
	 * on the UI thread.
	 */
	private class ChooseHeadPicHandler extends Handler{
		public ChooseHeadPicHandler(Looper looper){
			super(looper);
		}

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
			// Upload path used after CompressAndSaveImg: the generated head PNG is sent as the
			// "EventLogo" image.
			case 100:
				// 发送数据
				GlobalData.ImgPathEvent=uploadFile.getAbsolutePath();
				model.uploadAvatarImage("EventLogo", uploadFile);
				break;
			case 152:
				sendBigHeadRequire(bigheadDatas);
				break;
			// 150 is the success code: it clears BitmapUtil's map, hides the dialog and closes the
			// screen. 151, 153 and 155 are failures that keep the screen open.
			case 150:
				BitmapUtil.clearMap();
				hideDialog();
				finish();
				break;
			case 151:
			case 153:
			case 155:
				hideDialog();
				ToastUtil.showShortToast_All(UploadEventPicActivity.this, R.string.result_failure);
				break;
			default:
				// 别的消息暂时没有
				break;
			}
		}
		
	}
	
	private void sendHeadRequire(byte[] datas){
		
	}
	
	private void sendBigHeadRequire(byte[] datas){
		
	}
	
	
	@Override
	protected void initView() {
		retakeBtn = (Button) findViewById(R.id.head_rechoose);
		confiremBtn = (Button) findViewById(R.id.head_sure);
		titleView = (RelativeLayout) findViewById(R.id.choose_head_title_layout);
		gestureImageView = (GestureImageView) findViewById(R.id.gestureImage);
		frameView = (RectangleChooseHeadPicView)findViewById(R.id.viewfinder_view);
		
		// Button labels follow the mode: retake or use in camera mode, re-choose or confirm in
		// gallery mode.
		if(type == TO_RE_TAKE_PIC){
			retakeBtn.setText(R.string.chat_video_retake);
			confiremBtn.setText(R.string.per_info_head_use);
		}else{
			retakeBtn.setText(R.string.head_pic_re_choose);
			confiremBtn.setText(R.string.head_pic_sure_choose);
		}
		
		// The crop frame's rectangle and width are passed to the gesture view. Both frame
		// dimensions use frameWidth, so the frame is treated as a square.
		frameRect = frameView.getFrameRect();
		frameWidth = frameView.getFrameWidth();
		
		gestureImageView.setChooseFrame(frameRect); // 将选框中的矩形位置传给GestureImage控件
		gestureImageView.setChooseFrameWidth(frameWidth, frameWidth);
	}
	
	/**
	 * The handler must exist before initContent runs. The model is created and registered on
	 * EventBus afterwards, before any click can reach it.
	 */
	@Override
	protected void initData() {
		initListener();
			try {
				initContent();
			} catch (IOException e) {
				e.printStackTrace();
			}
		model=new UploadEventPicModel(this);
		EventBus.getDefault().register(model);
	}

	/**
	 * Removes the straightened copy and the crop file, then unregisters the model that initData
	 * registered.
	 */
	@Override
	protected void onDestroy() {
		File file=new File(path);
		if(file!=null && file.exists()){
			file.delete();
		}
		File fileHead=new File(sourceHeadPath);
		if(fileHead!=null && fileHead.exists()){
			fileHead.delete();
		}
		EventBus.getDefault().unregister(model);
		super.onDestroy();
	}
	
	/**
	 * Stores the same path the camera writes to in GlobalData.photoImgPath, because
	 * onActivityResult reads it from there. The file name uses the current millis.
	 */
	private void doTakePhoto(){
		long time = System.currentTimeMillis();
		String filename = "head_" + time;
		File photoFile = new File(ZzyUtil.mkDirs("image"), filename);
		GlobalData.photoImgPath = ZzyUtil.mkDirs("image") + "/" + filename;
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
	        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
	        startActivityForResult(intent, TO_RE_TAKE_PIC);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showShortToast_All(this, R.string.chat_cannot_select_pic);
		}
    }
	/**
	 * The dialog is created once and reused; hideDialog tolerates a dialog that was never created
	 * or is already dismissed.
	 */
	private void showDialog(){
		if(pd==null){
			pd = AndroidUtil.createCustomeDialogDisCancle(this,R.string.please_wait);
		}
		pd.show();
	}
	private void hideDialog(){
		if(pd!=null){
			if(pd.isShowing()){
				pd.dismiss();
			}
		}
	}
	/**
	 * Upload success with an image record: broadcasts action "changePic" with the image id and
	 * thumbnail URL, then closes.
	 */
	public void notifyOK(ImageDTO data) {
		
		hideDialog();
		Intent intent=new Intent();
		intent.setAction("changePic");
		intent.putExtra("picid", data.getId());
		intent.putExtra("picurl", data.getThumbnailUrl());
		sendBroadcast(intent);
		finish();
	}
	/**
	 * Success carrying only a message: both ImageLoader caches are cleared before closing, so
	 * images are fetched again on the next load.
	 */
	public void notifyOK(String msg) {
		hideDialog();
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
		ToastUtil.showShortToast(this, msg);
		finish();
	}
	/**
	 * Failure keeps the activity open so the user can retry.
	 */
	public void notifyFail(String msg) {
		hideDialog();
		ToastUtil.showShortToast(this, msg);
	}
	
	/**
	 * Maps the on-screen frame back to bitmap pixels. The side is frameWidth/scale, and the offset
	 * is the bitmap centre minus half the side plus the view's pan, (center - image
	 * position)/scale.
	 */
	private void getPicDatas(){
		float scale = gestureImageView.getScale();
		float x = gestureImageView.getImageX();
		float y = gestureImageView.getImageY();
		float centerX = gestureImageView.getCenterX();
		float centerY = gestureImageView.getCenterY();
		
		float width = frameView.getFrameWidth()/scale;
		
		int picW = bitmapImg.getWidth();
		int picH = bitmapImg.getHeight();
		
		// Example: a 960-wide bitmap, a 300px frame and scale 2 give a side of 150; with centerX
		// equal to x, startX = 480 - 75 = 405.
		int startX = (int) ((picW/2) - (width/2) + ((centerX - x)/scale));
		int startY = (int) ((picH/2) - (width/2) + ((centerY - y)/scale));
		
		// Negative starts are clamped to 0. An overflowing side is shrunk to fit, first for x and
		// then for y, so the crop stays square and within the bitmap.
		if(startX < 0){
			startX = 0;
		}
		if(startY < 0){
			startY = 0;
		}
		if(startX + width > picW){
			width = picW - startX;
		}
		if(startY + width > picH){
			width = picH - startY;
		}
		// 按选框对应的原图像位置截取
		Bitmap bm = Bitmap.createBitmap(bitmapImg,startX,startY,(int)width,(int)width);
		// Any failure while saving or sending the crop is only printed, so no upload starts.
		try {
			CompressAndSaveImg(bm);
			sendHeadRequire(headDatas);
		} catch (Exception e) {
			e.printStackTrace();		
		}
		
		
	}
}
