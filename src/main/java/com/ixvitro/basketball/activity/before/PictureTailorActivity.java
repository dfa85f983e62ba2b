/*
 * Lets the user crop a square head picture out of a photo, taken with the camera or picked from
 * the gallery, then saves the crop and reports its file path. The start path comes from the
 * intent. initContent reads its EXIF orientation, writes a rotated and compressed temporary copy
 * and shows it in the gesture view. Confirming maps the on-screen frame back to bitmap pixels in
 * getPicDatas and passes the crop to CompressAndSaveImg. That method writes the JPEG files and
 * posts message 100, which broadcasts the path under PICTUREBR and finishes. Retake or rechoose
 * updates sourceImgPath in onActivityResult and posts TO_RELOAD_PIC, so initData must have created
 * the handler before either result arrives.
 */
package com.ixvitro.basketball.activity.before;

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
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.custom.gestureimageview.GestureImageView;
import com.ixvitro.basketball.data.GlobalConstant;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.ImageDTO;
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

public class PictureTailorActivity extends BaseActivity {
	private RelativeLayout titleView;
	private Button retakeBtn;
	private Button confiremBtn;
	private int type;
	private GestureImageView gestureImageView;
	private Bitmap bitmapImg = null;
	private String sourceImgPath = "";
	private String sourceHeadPath = "";
	private Handler handler;
	private Dialog pd;
	private ChooseHeadPicView frameView;
	private Rect frameRect;
	private int frameWidth;
	private String path = "";
	private ChooseHeadPicModel model;
	private byte[] headDatas = null;
	private byte[] bigheadDatas = null;
	private File uploadFile;

	public static final int COMPRESS_IMAGE_WIDTH_PX = 480 * 2;
	public static final int COMPRESS_IMAGE_HEIGHT_PX = 480 * 2;

	public static final int COMPRESS_BIG_HEAD_WIDTH_PX = 480 * 2;
	public static final int COMPRESS_BIG_HEAD_HEIGHT_PX = 480 * 2;

	public static final int COMPRESS_HEAD_WIDTH_PX = 480 * 2;
	public static final int COMPRESS_HEAD_HEIGHT_PX = 480 * 2;

	public static final int TO_RE_TAKE_PIC = 0;
	public static final int TO_RE_CHOOSE_PIC = 1;
	public static final int TO_RELOAD_PIC = 10;

	public final static String PICTUREBR = "PictureTailorActivity.UP";

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_choose_head_pic);
		// The type defaults to TO_RE_TAKE_PIC. It picks the button labels in initView and decides
		// whether rechoose opens the gallery or the camera.
		type = getIntent().getIntExtra("type", TO_RE_TAKE_PIC);
		sourceImgPath = getIntent().getStringExtra("path");
		initView();
		initListener();
		// An IOException here is only logged, which leaves bitmapImg null; getPicDatas then shows
		// a load-failure toast instead of cropping.
		try {
			initContent();
		} catch (IOException e) {
			e.printStackTrace();
		}

		model = new ChooseHeadPicModel(this);
		// The model is registered here and unregistered in onDestroy, so the two calls stay paired
		// over the activity's life.
		EventBus.getDefault().register(model);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled camera or gallery result closes the whole activity; the branches below act
		// only on RESULT_OK.
		if (resultCode == RESULT_CANCELED) {
			finish();
		}
		if (requestCode == TO_RE_TAKE_PIC && resultCode == RESULT_OK) {
			// The camera wrote to the file whose path doTakePhoto stored in GlobalData.ALLPATH
			// before launching it.
			sourceImgPath = GlobalData.ALLPATH;
			handler.sendEmptyMessage(TO_RELOAD_PIC);
		} else if (requestCode == TO_RE_CHOOSE_PIC && resultCode == RESULT_OK) {
			try {
				Uri uri = data.getData();
				String[] proj = { MediaStore.Images.Media.DATA };
				// The gallery returns a content URI, so its DATA column is queried to get a file
				// path that ExifInterface and File can open.
				Cursor imagecursor = managedQuery(uri, proj, null, null, null);
				if (imagecursor != null) {
					int actual_image_column_index = imagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					imagecursor.moveToFirst();
					String img_path = imagecursor.getString(actual_image_column_index);
					// The cursor is closed by hand here only on versions before Ice Cream
					// Sandwich.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						imagecursor.close();
					}
					Boolean isPic = false;
					String temp = img_path;
					// The path is lower-cased before the suffix test, so "IMG.JPG" still matches a
					// lower-case ".jpg" entry.
					for (String endStr : FileTypeUtil.STATIC_PIC_SUFFIX) {
						if (temp.toLowerCase().endsWith(endStr)) {
							isPic = true;
							break;
						}
					}
					if (!isPic) {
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

	private void initListener() {
	}

	private void initContent() throws IOException {
		File file = new File(sourceImgPath);
		// 首先读取图片的方向
		int angle = 0;
		ExifInterface exifInterface = new ExifInterface(sourceImgPath);
		int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
		if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
			angle = 90;
		} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
			angle = 180;
		} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
			angle = 270;
		}

		// The compressed copy is made only when storage space is enough; otherwise the original
		// file is decoded directly.
		if (ZzyUtil.ToastForSdcardSpaceEnough(false)) {
			path = CompressImg(file, angle);
			file = new File(path);
			// CompressImg returns the source path when decoding failed, so path is cleared to keep
			// onDestroy from deleting the user's original photo.
			if (path.equals(sourceImgPath)) {
				path = "";
			}
		}
		bitmapImg = BitmapUtil.converBitmap(file, COMPRESS_IMAGE_WIDTH_PX, COMPRESS_IMAGE_HEIGHT_PX);
		if (bitmapImg == null) {
			ToastUtil.showShortToast_All(this, R.string.chat_image_load_failed);
		} else {
			gestureImageView.setImageBitmap(bitmapImg, true);
		}
	}

	/**
	 * Writes the crop at full quality to a timestamped intermediate file named after the login,
	 * then decodes that file twice at the head and big-head bounds. The head version is written to
	 * a fixed "<login>.JPEG" file, overwritten on every save. Both versions are also kept as JPEG
	 * byte arrays. If either decode yields null it returns without posting 100, so the activity
	 * stays open.
	 */
	private void CompressAndSaveImg(Bitmap bitmap) throws IOException {
		long timestamp = System.currentTimeMillis();
		// The intermediate file path is kept in a field so onDestroy can delete it.
		sourceHeadPath = ZzyUtil.mkDirs(GlobalConstant.ALLIMAGEPATH) + "/" + GlobalData.curAccount.getLoginName() + "_" + timestamp;
		File filetemp = new File(sourceHeadPath);
		FileOutputStream out = new FileOutputStream(filetemp);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.close();

		Bitmap headPic = BitmapUtil.converBitmap(filetemp, COMPRESS_HEAD_WIDTH_PX, COMPRESS_HEAD_HEIGHT_PX);
		String img_path = ZzyUtil.mkDirs(GlobalConstant.ALLIMAGEPATH) + "/" + GlobalData.curAccount.getLoginName() + ".JPEG";
		File headfile = new File(img_path);

		Bitmap bigheadPic = BitmapUtil.converBitmap(filetemp, COMPRESS_BIG_HEAD_WIDTH_PX, COMPRESS_BIG_HEAD_HEIGHT_PX);
		if (headPic == null || bigheadPic == null) {
			return;
		}
		FileOutputStream headout = new FileOutputStream(headfile);
		headPic.compress(Bitmap.CompressFormat.JPEG, 100, headout);
		headout.close();

		ByteArrayOutputStream temp = new ByteArrayOutputStream();
		headPic.compress(Bitmap.CompressFormat.JPEG, 100, temp);
		headDatas = temp.toByteArray();

		ByteArrayOutputStream bigtemp = new ByteArrayOutputStream();
		bigheadPic.compress(Bitmap.CompressFormat.JPEG, 100, bigtemp);
		bigheadDatas = bigtemp.toByteArray();

		uploadFile = headfile;
		// Message 100 makes the handler broadcast uploadFile's path and finish.
		handler.sendEmptyMessage(100);
	}

	// 压缩图片
	private String CompressImg(File file, int degree) throws IOException {
		long timestamp = System.currentTimeMillis();
		Bitmap bitmapSourceImg;
		// Unrotated images are decoded at the 960-pixel bounds; rotated ones are decoded and
		// rotated at 480-pixel bounds.
		if (degree == 0) {
			bitmapSourceImg = BitmapUtil.converBitmap(file, COMPRESS_IMAGE_WIDTH_PX, COMPRESS_IMAGE_HEIGHT_PX);
		} else {
			bitmapSourceImg = BitmapUtil.converBitmap(file, 480, 480);
			bitmapSourceImg = BitmapUtil.rotate(file.getAbsolutePath(), bitmapSourceImg, degree, 480, 480);
		}

		// Each call writes a new timestamped file at JPEG quality 90; initContent stores its path
		// in path so onDestroy can delete it.
		String img_path = ZzyUtil.mkDirs(GlobalConstant.ALLIMAGEPATH) + "/" + "pic_compress" + timestamp;
		File filetemp = new File(img_path);
		Bitmap tempBitmap = bitmapSourceImg;
		if (tempBitmap != null) {
			FileOutputStream out = new FileOutputStream(filetemp);
			tempBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} else {
			// On a null decode nothing is written and the caller gets the source path back, which
			// initContent detects.
			img_path = sourceImgPath;
		}
		return img_path;
	}

	private void sendHeadRequire(byte[] headDatas) {
	}

	private void sendBigHeadRequire(byte[] bigheadDatas) {
	}

	private void getPicDatas() {
		if (bitmapImg == null) {
			ToastUtil.showShortToast_All(this, R.string.chat_image_load_failed);
			return;
		}
		float scale = gestureImageView.getScale();
		float x = gestureImageView.getImageX();
		float y = gestureImageView.getImageY();
		float centerX = gestureImageView.getCenterX();
		float centerY = gestureImageView.getCenterY();
		// The frame's screen width divided by the zoom gives the crop side in bitmap pixels.
		float width = frameView.getFrameWidth() / scale;
		int picW = bitmapImg.getWidth();
		int picH = bitmapImg.getHeight();
		// Example: picW 960, picH 720, scale 2, frame 600 gives width 300. With getImageX/Y equal
		// to getCenterX/Y, startX = 480 - 150 + 0 = 330 and startY = 360 - 150 = 210.
		int startX = (int) (picW / 2 - width / 2 + (centerX - x) / scale);
		int startY = (int) (picH / 2 - width / 2 + (centerY - y) / scale);
		// Negative starts are clamped to 0. Both edge checks below shrink the same width, so the
		// crop stays square and inside the bitmap.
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
		Bitmap bm = Bitmap.createBitmap(bitmapImg, startX, startY, (int) width, (int) width);
		// A failure while saving is only logged and no message is posted, so the activity stays
		// open.
		try {
			CompressAndSaveImg(bm);
			sendHeadRequire(headDatas);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void doTakePhoto() {
		long timestamp = System.currentTimeMillis();
		// The timestamp makes each capture a new file; the same path is stored in
		// GlobalData.ALLPATH for onActivityResult to read back.
		String filename = "head_" + timestamp;
		Log.i("sss", "filename:" + filename);
		File photoFile = new File(ZzyUtil.mkDirs(GlobalConstant.ALLIMAGEPATH), filename);
		GlobalData.ALLPATH = ZzyUtil.mkDirs(GlobalConstant.ALLIMAGEPATH) + "/" + filename;
		Log.i("sss", "photoFile:" + photoFile.getAbsolutePath());
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
			// EXTRA_OUTPUT tells the camera app to write the full picture to this file rather than
			// return a thumbnail.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
			startActivityForResult(intent, TO_RE_TAKE_PIC);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showShortToast_All(this, R.string.chat_cannot_select_pic);
		}
	}

	private class BtnOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.head_rechoose: {
				// Both the gallery and the camera paths need mounted external storage; the camera
				// path also checks free space and shows a toast when short.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					if (type == TO_RE_CHOOSE_PIC) {
						try {
							Intent intentpic = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							startActivityForResult(intentpic, TO_RE_CHOOSE_PIC);
						} catch (Exception e) {
							e.printStackTrace();
							ToastUtil.showShortToast_All(PictureTailorActivity.this, R.string.chat_cannot_select_pic);
						}
					} else {
						if (ZzyUtil.ToastForSdcardSpaceEnough(true)) {
							doTakePhoto();
						}
					}
				} else {
					ToastUtil.showShortToast_All(PictureTailorActivity.this, R.string.sdcard_is_unmount);
				}
				break;
			}
			case R.id.head_sure: {
				getPicDatas();
				break;
			}
			}
		}
	}

	private void showDialog() {
		// The dialog is built once on first use and reused afterwards.
		if (pd == null) {
			pd = AndroidUtil.createCustomeDialogDisCancle(this, R.string.please_wait);
		}
		pd.show();
	}

	private void hideDialog() {
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
	}

	/**
	 * Runs on the main looper, so reloading the image and finishing always happen on the UI
	 * thread. Message 150 clears the BitmapUtil cache, hides the dialog and finishes. Messages
	 * 151, 153 and 155 hide the dialog and show a failure toast, and 152 calls sendBigHeadRequire.
	 */
	private class ChooseHeadPicHandler extends Handler {
		public ChooseHeadPicHandler(Looper mainLooper) {
			super(mainLooper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case TO_RELOAD_PIC: {
				try {
					initContent();
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			}
			case 100: {
				sendBrocast(uploadFile.getAbsolutePath());
				finish();
				break;
			}
			case 152: {
				sendBigHeadRequire(bigheadDatas);
				break;
			}
			case 150: {
				BitmapUtil.clearMap();
				hideDialog();
				finish();
				break;
			}
			case 151: {
				hideDialog();
				ToastUtil.showShortToast_All(PictureTailorActivity.this, R.string.result_failure);
				break;
			}
			case 153:
			case 155:
				hideDialog();
				ToastUtil.showShortToast_All(PictureTailorActivity.this, R.string.result_failure);
				break;
			}
		}
	}

	private void sendBrocast(String url) {
		Intent intent = new Intent();
		intent.setAction(PICTUREBR);
		// The "url" extra carries a local file path, the absolute path of uploadFile.
		intent.putExtra("url", url);
		sendBroadcast(intent);
	}

	@Override
	protected void onDestroy() {
		// When path is empty (no compressed copy was made), the file does not exist and nothing is
		// deleted.
		File file = new File(path);
		if (file != null && file.exists()) {
			file.delete();
		}
		File fileHead = new File(sourceHeadPath);
		if (fileHead != null && fileHead.exists()) {
			fileHead.delete();
		}
		EventBus.getDefault().unregister(model);
		super.onDestroy();
	}

	public void notifyOK(ImageDTO data) {
	}

	public void notifyFail(String msg) {
		// Hides any shown wait dialog before showing the message from the caller.
		hideDialog();
		ToastUtil.showShortToast(this, msg);
	}

	@Override
	protected void initView() {
		retakeBtn = (Button) findViewById(R.id.head_rechoose);
		confiremBtn = (Button) findViewById(R.id.head_sure);
		titleView = (RelativeLayout) findViewById(R.id.choose_head_title_layout);
		gestureImageView = (GestureImageView) findViewById(R.id.gestureImage);
		frameView = (ChooseHeadPicView) findViewById(R.id.viewfinder_view);
		if (type == TO_RE_TAKE_PIC) {
			retakeBtn.setText(R.string.chat_video_retake);
			confiremBtn.setText(R.string.per_info_head_use);
		} else {
			retakeBtn.setText(R.string.head_pic_re_choose);
			confiremBtn.setText(R.string.head_pic_sure_choose);
		}
		// The frame's rectangle and width are passed to the gesture view so it knows the crop
		// area; getPicDatas reads the same frame width again when cropping.
		frameRect = frameView.getFrameRect();
		frameWidth = frameView.getFrameWidth();
		gestureImageView.setChooseFrame(frameRect);
		gestureImageView.setChooseFrameWidth(frameWidth, frameWidth);
	}

	@Override
	protected void initData() {
		PictureTailorActivity.BtnOnClickListener listener = new PictureTailorActivity.BtnOnClickListener();
		retakeBtn.setOnClickListener(listener);
		confiremBtn.setOnClickListener(listener);
		// The handler is created here, so this must run before onActivityResult or
		// CompressAndSaveImg posts a message.
		handler = new ChooseHeadPicHandler(getMainLooper());
	}
}
