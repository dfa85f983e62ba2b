/*
 * Lets the user pick a feed background from the gallery or take a photo, then passes the image
 * path to ChooseFeedBgActivity and closes when that screen returns RESULT_OK. Three request codes
 * chain the steps: TO_CHOOSE_PIC and TO_TAKE_PHOTO each lead to TO_CONFIRM_BG. The camera file
 * path is built in doTakePhoto and kept in GlobalData.photoImgPath until the capture result
 * arrives, because that result is not read for a path. Both sources need mounted external storage.
 */
package com.ixvitro.basketball.feed;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.BaseActivity;
import com.ixvitro.basketball.activity.chat.util.DataUtil;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.util.AndroidUtil;
import com.ixvitro.basketball.util.FileTypeUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ChangeFeedBgActivity extends BaseActivity {
	
	
    private Button backBtn; 
    private Button rightBtn;
	private TextView titleTv;
	private LinearLayout choosePicBtn,takePhotoBtn;
	private RelativeLayout titleLayout; 
	/**
	 * Request codes used to tell apart the results in onActivityResult.
	 */
	private static final int TO_CHOOSE_PIC = 1,TO_TAKE_PHOTO=2,TO_CONFIRM_BG = 3;

	
	public static final int COMPRESS_IMAGE_WIDTH_PX = 320;// 压缩图片的宽
	public static final int COMPRESS_IMAGE_HEIGHT_PX = 320;// 压缩图片的高
	
	
	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.change_feedbg_layout);
	}
	
	@Override
	protected void initView() {
		titleLayout = (RelativeLayout) findViewById(R.id.titleLayout);
		titleTv = (TextView) findViewById(R.id.common_titlebar_titleName);
		backBtn = (Button) findViewById(R.id.common_titlebar_leftBtn);
		rightBtn = (Button) findViewById(R.id.common_titlebar_rightBtn);
		choosePicBtn = (LinearLayout) findViewById(R.id.feedHeadBgChoosePic);
		takePhotoBtn = (LinearLayout) findViewById(R.id.feedHeadBgTakePhoto);
		// INVISIBLE hides the right button but keeps its space, so the title stays where the
		// layout puts it.
		rightBtn.setVisibility(View.INVISIBLE);
		titleTv.setText(R.string.feed_head_bg_change_title);
		
		initSkin();
	}

	@Override
	protected void initData() {
		initListener();
	}
	
	private void initSkin(){
	}
	
	private void initListener(){
		BtnOnClickListener listener = new BtnOnClickListener();
		backBtn.setOnClickListener(listener);
		choosePicBtn.setOnClickListener(listener);
		takePhotoBtn.setOnClickListener(listener);
	}
	
	
	
	private class BtnOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch(v.getId()){
				case R.id.common_titlebar_leftBtn:
					finish();
					break;
				case R.id.feedHeadBgChoosePic:
					/**
					 * 打开手机中图片相册，准备取图片
					 */
					if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						Intent intentpic;
						try {
							// ACTION_PICK on external images opens a gallery picker; if no app can
							// handle it, the catch shows a toast instead of crashing.
							intentpic = new Intent(Intent.ACTION_PICK,
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							startActivityForResult(intentpic, TO_CHOOSE_PIC);
						} catch (Exception e) {
							e.printStackTrace();
							AndroidUtil.showShortToast_All(ChangeFeedBgActivity.this, R.string.chat_cannot_select_pic);
						}
					} else {
						AndroidUtil.showShortToast_All(ChangeFeedBgActivity.this, R.string.sdcard_is_unmount);
					}
					
					break;
				case R.id.feedHeadBgTakePhoto:
					if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						doTakePhoto();
					} else {
						AndroidUtil.showShortToast_All(ChangeFeedBgActivity.this,R.string.sdcard_is_unmount);
					}
					
					break;
			}
		}
		
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick returns a code other than RESULT_OK and does nothing.
		if (resultCode == RESULT_OK && requestCode == TO_CHOOSE_PIC) {
			try {
				Uri uri = data.getData();
				String[] proj = { MediaStore.Images.Media.DATA };
				// The content URI is turned into a file path by querying its DATA column, and a
				// null cursor ends the method without any message.
				Cursor imagecursor = managedQuery(uri, proj, null, null, null);
				if(imagecursor == null){
					return;
				}
				// getColumnIndexOrThrow throws if the column is missing, and the outer catch turns
				// that into the load-failure toast.
				int actual_image_column_index = imagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				imagecursor.moveToFirst();
				String img_path = imagecursor.getString(actual_image_column_index);
				if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH){
					imagecursor.close();
				}
				Boolean isPic = false;
				String temp = img_path;
				// Only the path is lowercased, so "a.JPG" is compared as "a.jpg" and matches only
				// if the suffix entry is lowercase.
				for (String endStr : FileTypeUtil.STATIC_PIC_SUFFIX) {
					if (temp.toLowerCase().endsWith(endStr)) {
						isPic = true;
						break;
					}
				}
				if(!isPic){
					AndroidUtil.showShortToast_All(ChangeFeedBgActivity.this, R.string.please_choose_static_pic);
					return;
				}
				Intent toHeadIntent = new Intent();
				toHeadIntent.setClass(this, ChooseFeedBgActivity.class);
				toHeadIntent.putExtra("path", img_path);
				// type tells ChooseFeedBgActivity where the image came from: 1 for the gallery
				// here, 0 for the camera below.
				toHeadIntent.putExtra("type", 1);
				startActivityForResult(toHeadIntent, TO_CONFIRM_BG);
			} catch (Exception e) {
				AndroidUtil.showShortToast_All(ChangeFeedBgActivity.this, R.string.image_load_failure);
				e.printStackTrace();
			}
		}else if(resultCode == RESULT_OK && requestCode == TO_TAKE_PHOTO){
			// The path comes from GlobalData, set by doTakePhoto before the camera started, so
			// data is not needed here.
			String path = GlobalData.photoImgPath;
			Intent toHeadIntent = new Intent();
			toHeadIntent.setClass(this, ChooseFeedBgActivity.class);
			toHeadIntent.putExtra("type", 0);
			toHeadIntent.putExtra("path", path);
			startActivityForResult(toHeadIntent, TO_CONFIRM_BG);
		}else if(resultCode == RESULT_OK && requestCode == TO_CONFIRM_BG){
			// Confirmation succeeded, so this chooser closes as well and returns to the screen
			// that opened it.
			finish();
		}
	}
	
	private void doTakePhoto() {
		Date date = new Date();
		// The pattern gives 14 digits down to the second, so the name is "feed_photo_bg_" plus
		// those digits with no extension; two photos taken in the same second get the same name.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		String dateStr = format.format(date);
		StringBuilder append = new StringBuilder("feed_photo_bg_");
		String filename = append.append(dateStr).toString();
		File photoFile = new File(DataUtil.mkDirs("feedbg"), filename);
		// The same directory and name as photoFile, stored globally so onActivityResult can find
		// the photo.
		GlobalData.photoImgPath = DataUtil.mkDirs("feedbg") + "/" + filename;
		try {
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE", null);
			// "output" is the camera intent's output key, so the full-size image is written to
			// photoFile's file URI.
			intent.putExtra("output", Uri.fromFile(photoFile));
			startActivityForResult(intent, TO_TAKE_PHOTO);
		} catch (Exception e) {
			e.printStackTrace();
			AndroidUtil.showShortToast_All(ChangeFeedBgActivity.this, R.string.chat_cannot_select_pic);
		}
	}
	
}
