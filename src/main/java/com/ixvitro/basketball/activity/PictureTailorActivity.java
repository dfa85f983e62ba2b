/*
 * Lets the user crop a square area from a photo taken with the camera ("type" 0) or picked from
 * the gallery ("type" 1), saves the crop as JPEG files and broadcasts the saved file's path under
 * the PICTUREBR action. Loading is done by initContent, which applies the EXIF rotation, writes a
 * compressed copy and shows the bitmap in the gesture view under the crop frame. Confirming runs
 * getPicDatas, which maps the frame into bitmap coordinates and passes the crop to
 * CompressAndSaveImg. That method writes the files and posts message 100, and the handler then
 * broadcasts and finishes. Retaking goes through onActivityResult, which updates sourceImgPath and
 * posts TO_RELOAD_PIC. onDestroy deletes the temporary compressed and crop files.
 */
package com.ixvitro.basketball.activity;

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
import com.ixvitro.basketball.widget.ChooseHeadPicView;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪图片，并广播裁剪结果的路径
 */
public class PictureTailorActivity extends BaseActivity{

	/**
	 * TO_RE_TAKE_PIC and TO_RE_CHOOSE_PIC are the request codes for startActivityForResult and
	 * the values of the "type" extra. TO_RELOAD_PIC is a handler message and never a request code.
	 */
	public static final int TO_RE_TAKE_PIC = 0;
	public static final int TO_RE_CHOOSE_PIC = 1;
	public static final int TO_RELOAD_PIC = 10;
	public static final int COMPRESS_IMAGE_WIDTH_PX = 960; // 图片压缩宽度
	public static final int COMPRESS_IMAGE_HEIGHT_PX = 960; // 图片压缩高度
	public static final int COMPRESS_HEAD_WIDTH_PX = 960; // 头像宽度
	public static final int COMPRESS_HEAD_HEIGHT_PX = 960; // 头像高度
	public static final int COMPRESS_BIG_HEAD_WIDTH_PX = 960; // 大图宽度
	public static final int COMPRESS_BIG_HEAD_HEIGHT_PX = 960; // 大图高度
	public static final String PICTUREBR = "PictureTailorActivity.UP";

	private Button retakeBtn; // 重新拍照/重新选择
	private Button confiremBtn; // 确认使用

	@SuppressWarnings("unused")
	private RelativeLayout titleView; // 标题

	private Handler handler;
	private ChooseHeadPicModel model;

	private Bitmap bitmapImg = null; // 原图
	private GestureImageView gestureImageView; // 手势控制view
	private ChooseHeadPicView frameView; // 画裁剪框view
	private Rect frameRect; // 裁剪框
	private int frameWidth; // 裁剪框宽度
	private String sourceImgPath = "";// 原图片路徑
	private String sourceHeadPath = "";
	private int type; // 照片选择类型 type 1:相册 ; type 0: 拍照

	private Dialog pd;
	private String path = "";
	private byte[] headDatas = null;
	private byte[] bigheadDatas = null;
	private File uploadFile;

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_choose_head_pic);
		// When no "type" extra is given, the activity starts in camera mode.
		type = getIntent().getIntExtra("type", TO_RE_TAKE_PIC);
		sourceImgPath = getIntent().getStringExtra("path");

		// initView must run before initContent, because initContent draws into gestureImageView.
		// An IOException while loading is only logged, which leaves no image shown.
		initView();
		initListener();
		try {
			initContent();
		} catch (IOException e) {
			e.printStackTrace();
		}

		model = new ChooseHeadPicModel(this);
		// Registered here and unregistered in onDestroy.
		EventBus.getDefault().register(model);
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

		// The frame width is passed as both dimensions, so the crop area is always square.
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
		handler = new ChooseHeadPicHandler(getMainLooper());
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result from either request finishes this whole screen, not just the picker
		// or camera.
		if (resultCode == Activity.RESULT_CANCELED) {
			finish();
		}
		if (requestCode == TO_RE_TAKE_PIC && resultCode == Activity.RESULT_OK) {
			// doTakePhoto stored the camera's output path in GlobalData.ALLPATH before launching,
			// so that path is read back here.
			sourceImgPath = GlobalData.ALLPATH;
			handler.sendEmptyMessage(TO_RELOAD_PIC);
		} else if (requestCode == TO_RE_CHOOSE_PIC && resultCode == Activity.RESULT_OK) {
			try {
				// The gallery's content Uri is resolved to a file path through the MediaStore DATA
				// column.
				Uri uri = data.getData();
				String[] proj = {MediaStore.Images.Media.DATA};
				Cursor imagecursor = managedQuery(uri, proj, null, null, null);
				if (imagecursor != null) {
					int actual_image_column_index = imagecursor.getColumnIndexOrThrow(proj[0]);
					imagecursor.moveToFirst();
					String img_path = imagecursor.getString(actual_image_column_index);
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						imagecursor.close();
					}
					// 相册的图片只认静态图片
					Boolean isPic = false;
					String temp = img_path;
					for (String endStr : FileTypeUtil.STATIC_PIC_SUFFIX) {
						if (temp.toLowerCase().endsWith(endStr)) {
							isPic = true;
							break;
						}
					}
					if (!isPic) {
						AndroidUtil.showShortToast_All(this, R.string.please_choose_static_pic);
						return;
					}
					sourceImgPath = img_path;
					handler.sendEmptyMessage(TO_RELOAD_PIC);
				}
			} catch (Exception e) {
				AndroidUtil.showShortToast_All(this, R.string.image_load_failure);
				e.printStackTrace();
			}
		}
	}

	private class BtnOnClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.head_rechoose:
				// Both actions need mounted external storage. Camera mode also requires the
				// free-space check to pass before the camera is launched.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					if (type == TO_RE_CHOOSE_PIC) {//type 1:相册 ; type 0: 拍照
						try {
							Intent intentpic = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							startActivityForResult(intentpic, TO_RE_CHOOSE_PIC);
						} catch (Exception e) {
							e.printStackTrace();
							AndroidUtil.showShortToast(PictureTailorActivity.this, R.string.chat_cannot_select_pic);
						}
					}
					else{
						if(ZzyUtil.ToastForSdcardSpaceEnough(true)){
							doTakePhoto();
						}
					}
				} else {
					AndroidUtil.showShortToast(PictureTailorActivity.this, R.string.sdcard_is_unmount);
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

	private class ChooseHeadPicHandler extends Handler{

		public ChooseHeadPicHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// TO_RELOAD_PIC reloads the image. 100 is posted by CompressAndSaveImg and broadcasts
			// uploadFile's path before finishing. 150 clears the bitmap cache and finishes. 151,
			// 153 and 155 show a failure toast. 152 passes bigheadDatas to sendBigHeadRequire.
			switch (msg.what) {
				case TO_RELOAD_PIC: {
					try {
						initContent();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
					break;
				case 100:
					sendBrocast(uploadFile.getAbsolutePath());
					finish();
					break;
				case 150:
					BitmapUtil.clearMap();
					hideDialog();
					finish();
					break;
				case 151:
				case 153:
				case 155:
					hideDialog();
					AndroidUtil.showShortToast(PictureTailorActivity.this , R.string.result_failure);
					break;
				case 152:
					sendBigHeadRequire(bigheadDatas);
					break;
			}
		}
	}

	private void initListener() {

	}

	private void initContent() throws IOException {
		File file = new File(sourceImgPath);
		ExifInterface exif = new ExifInterface(sourceImgPath);
		int degree = 0;
		// Orientation values other than the three rotations, including the -1 default when the tag
		// is absent, leave degree at 0.
		int orc = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
		if (orc == ExifInterface.ORIENTATION_ROTATE_90) {
			degree = 90;
		} else if (orc == ExifInterface.ORIENTATION_ROTATE_180) {
			degree = 180;
		} else if (orc == ExifInterface.ORIENTATION_ROTATE_270) {
			degree = 270;
		}
		// The compressed copy is made only when the space check passes. If CompressImg fell back
		// to the source path, path is cleared so that onDestroy does not delete the user's
		// original image.
		if (ZzyUtil.ToastForSdcardSpaceEnough(false)) {
			path = CompressImg(file, degree);
			file = new File(path);
			if (path.equals(sourceImgPath)) {
				path = "";
			}
		}
		// The displayed bitmap is decoded with the 960×960 image bounds, and getPicDatas later
		// reads its size to convert view coordinates.
		bitmapImg = BitmapUtil.converBitmap(file, COMPRESS_IMAGE_WIDTH_PX, COMPRESS_IMAGE_HEIGHT_PX);
		if (bitmapImg == null) {
			AndroidUtil.showShortToast(this, R.string.chat_image_load_failed);
		} else {
			gestureImageView.setImageBitmap(bitmapImg, true);
		}
	}
	
	/**
	 * 保存裁剪后的图片，生成头像文件和数据后通知handler
	 */
	private void CompressAndSaveImg(Bitmap bitmap) throws IOException {
		// The full-quality crop file is named from the login name and a timestamp. Its path is
		// kept in sourceHeadPath so that onDestroy deletes it.
		long timestamp = System.currentTimeMillis(); 
		sourceHeadPath = ZzyUtil.mkDirs(GlobalConstant.ALLIMAGEPATH)
				+ "/" + GlobalData.curAccount.getLoginName() + "_" + timestamp;
		File filetemp = new File(sourceHeadPath);
		
		FileOutputStream out = new FileOutputStream(filetemp);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.close();
		
		Bitmap headPic = BitmapUtil.converBitmap(filetemp, COMPRESS_HEAD_WIDTH_PX, COMPRESS_HEAD_HEIGHT_PX);
		// The head file name has no timestamp, so each crop for the same account overwrites the
		// previous one. onDestroy does not delete it, so it outlives the activity after being
		// broadcast.
		String img_path = ZzyUtil.mkDirs(GlobalConstant.ALLIMAGEPATH) + "/" 
				+ GlobalData.curAccount.getLoginName() + ".JPEG";
		File headfile = new File(img_path);
		Bitmap bigheadPic = BitmapUtil.converBitmap(filetemp, COMPRESS_BIG_HEAD_WIDTH_PX, COMPRESS_BIG_HEAD_HEIGHT_PX);
		// If either decode fails, nothing is written and no message is posted, so the screen stays
		// open without feedback.
		if( headPic!=null && bigheadPic!=null){	//当两张bitmap都有值时
			FileOutputStream headout = new FileOutputStream(headfile);
			headPic.compress(Bitmap.CompressFormat.JPEG, 100, headout);
			headout.close();
			
			ByteArrayOutputStream temp = new ByteArrayOutputStream();
			headPic.compress(Bitmap.CompressFormat.JPEG, 100, temp);
			this.headDatas = temp.toByteArray();  
			
			ByteArrayOutputStream bigtemp = new ByteArrayOutputStream();
			bigheadPic.compress(Bitmap.CompressFormat.JPEG, 100, bigtemp);
			this.bigheadDatas = bigtemp.toByteArray();  
			// uploadFile must be set before message 100 is posted, because the handler reads its
			// path.
			uploadFile = headfile;
			handler.sendEmptyMessage(100);
		}
	}

	private String CompressImg(File file, int degree) throws IOException {
		long timestamp = System.currentTimeMillis();
		Bitmap bitmapSourceImg;
		// An unrotated image is decoded within 960×960. A rotated one is decoded within 480×480
		// and then rotated by the EXIF degree. The result is saved at JPEG quality 90 under a
		// timestamped name. If decoding fails, sourceImgPath is returned instead, which
		// initContent detects.
		if (degree == 0) {
			bitmapSourceImg = BitmapUtil.converBitmap(file, 960, 960);
		} else {
			bitmapSourceImg = BitmapUtil.converBitmap(file, 480, 480);
			bitmapSourceImg = BitmapUtil.rotate(file.getAbsolutePath(), bitmapSourceImg, degree, 480, 480);
		}
		String img_path = ZzyUtil.mkDirs(GlobalConstant.ALLIMAGEPATH) + "/" 
				+ "pic_compress" + timestamp;
		File filetemp = new File(img_path);
		if (bitmapSourceImg != null) {
			FileOutputStream out = new FileOutputStream(filetemp);
			bitmapSourceImg.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} else {
			img_path = sourceImgPath;
		}
		return img_path;
	}

	private void sendHeadRequire(byte[] headDatas) {
	}
	
	private void sendBigHeadRequire(byte[] bigheadDatas) {
	}

	private void getPicDatas() {

		float scale = gestureImageView.getScale();
		float x = gestureImageView.getImageX();
		float y = gestureImageView.getImageY();
		float centerX = gestureImageView.getCenterX();
		float centerY = gestureImageView.getCenterY();
		// Dividing the frame width by the zoom scale gives the crop side in bitmap pixels. For
		// example, a 600 px frame at scale 2 gives a 300 px side.
		float width = frameView.getFrameWidth() / scale;

		if (bitmapImg == null) {
			AndroidUtil.showShortToast(this, R.string.chat_image_load_failed);
			return;
		}
		int picW = bitmapImg.getWidth();
		int picH = bitmapImg.getHeight();

		// The crop origin is the bitmap centre minus half the side, shifted by the offset between
		// the view centre and the image position, divided by scale. For example, with picW 960, a
		// side of 300 and a centred image (centerX equal to x), startX is 480 − 150 = 330.
		int startX = (int) (picW / 2 - width / 2 + (centerX - x) / scale);
		int startY = (int) (picH / 2 - width / 2 + (centerY - y) / scale);

		// The origin is clamped to the top-left first, and then the side is shrunk to fit the
		// right and bottom edges. The second check uses the already-shrunk side, so the square
		// stays inside both edges. For example, startX 800 with picW 960 cuts a 300 side to 160.
		if (startX < 0) {
			startX = 0;
		}
		if (startY < 0) {
			startY = 0;
		}
		if ((startX + width) > picW) {
			width = picW - startX;
		}
		if ((startY + width) > picH) {
			width = picH - startY;
		}

		Bitmap bm = Bitmap.createBitmap(bitmapImg, startX, startY, (int) width, (int) width);
		// An exception while saving is only logged, and the screen stays open.
		try {
			CompressAndSaveImg(bm);
			sendHeadRequire(headDatas);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void doTakePhoto() {
		long timestamp = System.currentTimeMillis();
		String filename = "head" + "_" + timestamp;
		Log.i("sss", "filename:" + filename);
		File photoFile = new File(ZzyUtil.mkDirs(GlobalConstant.ALLIMAGEPATH), filename);
		// The target path is kept in GlobalData.ALLPATH, because onActivityResult needs it after
		// the camera returns and the Intent result is not used for it.
		GlobalData.ALLPATH = ZzyUtil.mkDirs(GlobalConstant.ALLIMAGEPATH) + "/" + filename;
		Log.i("sss", "photoFile:" + photoFile.getAbsolutePath());
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
			startActivityForResult(intent, TO_RE_TAKE_PIC);
		} catch (Exception e) {
			e.printStackTrace();
			AndroidUtil.showShortToast(this, R.string.chat_cannot_select_pic);
		}
	}

	private void showDialog() {
		// The wait dialog is created once and reused.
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

	private void sendBrocast(String url) {
		Intent intent = new Intent();
		intent.setAction(PICTUREBR);
		// Receivers read the saved file's path from the "url" extra.
		intent.putExtra("url", url);
		this.sendBroadcast(intent);
	}

	@Override
	protected void onDestroy() {
		// This removes the compressed copy and the full-quality crop file. It does not remove the
		// login-named head file that was broadcast.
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
		// Hides any wait dialog and shows the model's failure message as a toast.
		hideDialog();
		ToastUtil.showShortToast(this, msg);
	}
}
