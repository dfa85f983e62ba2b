/*
 * Previews an image chosen as a new custom face. On confirm it stores the image in the custom face
 * directory and returns its path as the "custompath" result. initContent picks a GIF view or a
 * zoomable bitmap view. A GIF plays unchanged when GifImageView accepts the file; other images are
 * decoded within 960 px bounds and rotated to their EXIF orientation. CompressAndSaveImg writes
 * the bitmap as a JPEG, or copies the GIF file as is, and rejects anything over 5 MiB. isGif, set
 * in initContent, decides both how the file is saved and the form of the returned path.
 */
package com.ixvitro.basketball.activity.chat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.util.androidgiflib.GifImageView;
import com.ixvitro.basketball.activity.chat.util.DataUtil;
import com.ixvitro.basketball.activity.chat.util.GifImgHelperUtil;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.custom.gestureimageview.GestureImageView;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.util.BitmapUtil;
import com.ixvitro.basketball.util.FileUtil;
import com.ixvitro.basketball.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CustomFacePreviewActivity extends BaseActivity {

	private Button  backBtn,completeBtn;
	private String sourceImgPath = "",chatBgPath = "";
	private GifImageView gifImageView;
	private GestureImageView gestureImageView;
	private TextView titleTv;
	private RelativeLayout titleLayout;
	private Bitmap bitmapImg;
	private boolean isGif = false;
	
	/**
	 * Decode bounds in pixels; rotated images are decoded and rotated at half these values, 480.
	 */
	public static final int CUSTOM_FACE_HEIGHT_PX = 960;
	public static final int CUSTOM_FACE_WIDTH_PX = 960;
	public static final int GIF_IMAGE_LOAD_SUCCESS = 10;
	public static final int GIF_IMAGE_LOAD_FAILED = 11;
	
	
	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.custom_face_preview_layout);
		// Path of the source file; CustomFaceManagerActivity passes the picked image's path here.
		sourceImgPath = getIntent().getStringExtra("path");
		initViews();
		initListener();
		// Any failure while reading or decoding the source, such as an unreadable EXIF header,
		// shows a load-failed toast while the activity stays open.
		try {
			initContent();
		} catch (Exception e) {
			ToastUtil.showShortToast_All(this, R.string.chat_image_load_failed);
		}
	}

	/**
	 * 初始化视图
	 * @return void
	 */
	private void initViews() {
		backBtn = (Button)findViewById(R.id.common_titlebar_leftBtn);
		completeBtn = (Button) findViewById(R.id.common_titlebar_rightBtn);
		titleTv = (TextView) findViewById(R.id.common_titlebar_titleName);
		titleLayout = (RelativeLayout) findViewById(R.id.titleLayout);
		gestureImageView = (GestureImageView) findViewById(R.id.gestureImage);
		gifImageView = (GifImageView) findViewById(R.id.gifImageView);
		titleTv.setText(R.string.chat_image_preview);
		completeBtn.setVisibility(View.VISIBLE);
		completeBtn.setText(R.string.loginout_dialog_confirm);
		initSkin();
	}
	
	private void initSkin(){
	}

	/**
	 * 初始化监听器
	 * @return void
	 */
	private void initListener() {
		BtnOnClickListener listener = new BtnOnClickListener();
		backBtn.setOnClickListener(listener);
		completeBtn.setOnClickListener(listener);
	}
	
	private class BtnOnClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.common_titlebar_leftBtn:
					CustomFacePreviewActivity.this.finish();
					break;
				case R.id.common_titlebar_rightBtn:
					try {
						if(CompressAndSaveImg()){
							Intent intent = new Intent();
							if(!isGif){
								// For a JPEG, chatBgPath already holds the full path; for a GIF it
								// holds only the file name, so the directory is added in front.
								intent.putExtra("custompath", chatBgPath);
							}else {
								intent.putExtra("custompath", DataUtil.getCustomFacePath() + chatBgPath);
							}
							setResult(RESULT_OK, intent);
							CustomFacePreviewActivity.this.finish();
						}
					} catch (IOException e) {
						ToastUtil.showShortToast(CustomFacePreviewActivity.this, R.string.result_failure);
					}
					break;
				default:
					break;
			}
		}
		
	}
	
	
	
	/**
	 * 初始化资源
	 * @return void
	 */
	private void initContent() throws Exception {
		File file = new File(sourceImgPath);
		ExifInterface exif = new ExifInterface(sourceImgPath);
		// A missing orientation tag returns -1 and leaves degree at 0, as do the flipped and
		// transposed values.
		int orc = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
		int degree = 0;
		if(orc == ExifInterface.ORIENTATION_ROTATE_90) {
			degree = 90;
		}else if(orc == ExifInterface.ORIENTATION_ROTATE_180){
			degree = 180;
		}else if(orc == ExifInterface.ORIENTATION_ROTATE_270) {
			degree = 270;
		}
		if (file.exists()) {
			try {
				// Detection runs only when the file exists; an error leaves isGif false, so the
				// bitmap path is used.
				isGif = GifImgHelperUtil.isGif(sourceImgPath);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(isGif){
			try {
				gifImageView.setVisibility(View.VISIBLE);
				gestureImageView.setVisibility(View.GONE);
				// Returns early only when the GIF view accepts the file; otherwise the code falls
				// through and decodes a still bitmap.
				if (gifImageView.setImagePath(sourceImgPath)) {
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		gifImageView.setVisibility(View.GONE);
		gestureImageView.setVisibility(View.VISIBLE);
		if(degree == 0){
			bitmapImg = BitmapUtil.converBitmap(file,CUSTOM_FACE_HEIGHT_PX, CUSTOM_FACE_WIDTH_PX);  
		}else {
			// Rotated images are decoded at 480 by 480 and then turned by degree; for example, a
			// photo tagged ROTATE_90 is turned 90 degrees.
			bitmapImg = BitmapUtil.converBitmap(file,CUSTOM_FACE_HEIGHT_PX / 2, CUSTOM_FACE_WIDTH_PX / 2);
			bitmapImg = BitmapUtil.rotate(file.getAbsolutePath(), bitmapImg, degree, CUSTOM_FACE_HEIGHT_PX / 2, CUSTOM_FACE_WIDTH_PX / 2);
		}
		// A null bitmap here also makes the confirm button fail later with an image-load toast.
		if(bitmapImg == null) {
			ToastUtil.showShortToast(this, R.string.chat_image_load_failed);
		}else {
			gestureImageView.setImageBitmap(bitmapImg);
		}
	}

	/**
	 * 压缩并保存图片
	 * @throws IOException
	 */
	private boolean CompressAndSaveImg() throws IOException {
		if(!isGif){
			// The name is unique per account and millisecond: "custom_face_", then the login name,
			// "_" and the current time, with no file extension.
			chatBgPath = DataUtil.getCustomFacePath() + "custom_face_" +  GlobalData.currentAccount.loginName + "_" + System.currentTimeMillis();
			File filetemp = new File(chatBgPath);
			if(bitmapImg == null){
				ToastUtil.showShortToast(this, R.string.image_load_failure);
				return false;
			}
			FileOutputStream out = new FileOutputStream(filetemp);
			// Written as JPEG at quality 90 whatever the source format was.
			bitmapImg.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			File filetemp1 = new File(chatBgPath);
			if(filetemp1.exists()){
				// 5242880 bytes is 5 MiB; an oversized result is deleted so no file is left
				// behind.
				if(filetemp1.length() > 5242880L){
					filetemp1.delete();
					ToastUtil.showShortToast_All(this, R.string.custom_face_is_too_big);
					return false;
				}
			}
		}else {
			File file = new File(sourceImgPath);
			if(!file.exists()){
				ToastUtil.showShortToast_All(this, R.string.image_not_exist);
				return false;
			}else {
				// GIFs are size-checked before copying, so an oversized one is never written.
				if(file.length() > 5242880L){
					ToastUtil.showShortToast_All(this, R.string.custom_face_is_too_big);
					return false;
				}
				// Here chatBgPath is only the file name; FileUtil.copyFile receives the directory
				// separately.
				chatBgPath = "custom_face_" + GlobalData.currentAccount.loginName + "_" + System.currentTimeMillis();
				FileUtil.copyFile(file, DataUtil.getCustomFacePath(), chatBgPath);
				return true;
			}
		}
		return true;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the view and bitmap references on destroy.
		gifImageView = null;
		gestureImageView = null;
		bitmapImg = null;
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void initData() {
	}

}
