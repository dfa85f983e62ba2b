/*
 * Starts a camera capture or a gallery pick for one of several image slots, then hands the
 * resulting file path to ChooseHeadPicActivity. toTakePic checks storage, and doTakePhoto chooses
 * a directory by slot, stores the target path in GlobalData.ImgPathHead and launches the camera
 * with TO_TAKE_PIC. toChoosePic launches the gallery with TO_CHOOSE_PIC. The caller's
 * onActivityResult must forward here with the same slot, which is kept in WHO and passed on as the
 * "who" extra. Every launch casts the context to Activity.
 */
package com.ixvitro.basketball.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.personal.ChooseHeadPicActivity;
import com.ixvitro.basketball.data.GlobalConstant;
import com.ixvitro.basketball.data.GlobalData;

import java.io.File;

public class CameraUtils {
	public final static int TO_TAKE_PIC=0x6;//拍照取来头像
	public final static int TO_CHOOSE_PIC=0X07;//图片选择
	/**
	 * Stays -1 until the first onActivityResult call, which overwrites it with whatever slot is
	 * passed, even on a cancelled result.
	 */
	public static int WHO=-1;//哪个头像
	public static void toTakePic(int who,Context context) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// When storage is mounted, capture still stops here if
			// ZzyUtil.ToastForSdcardSpaceEnough returns false.
			if (!ZzyUtil.ToastForSdcardSpaceEnough(true)) {
				return;
			}
		} else {
			ToastUtil.showShortToast_All(context,
					R.string.sdcard_is_unmount);
			return;
		}
		doTakePhoto(who,context);

	}
	
	private static void doTakePhoto(int who,Context context) {
		// Any slot outside 0 to 7 keeps this default head directory; slots 1 and 4 share the judge
		// directory.
		String path=GlobalConstant.headPath;
		switch (who) {
		  case 0:
			  path = GlobalConstant.headPath;
			  break;
		   case 1:
		   case 4:
			  path = GlobalConstant.judgePath;
			  break;
		   case 2:
			  path = GlobalConstant.teamPath;
			  break;
		   case 3:
			  path = GlobalConstant.courtPath;
			  break;
		   case 5:
			  path = GlobalConstant.alliancePath;
			  break;
			case 6:
				path = GlobalConstant.taoPatch;
				break;
			case 7:
				path = GlobalConstant.playerAvatar;
				break;
		}
		long time=System.currentTimeMillis();
		// The name is the current time with no extension, e.g. a time of 1700 gives "head_1700".
		String filename="head_"+time;
		File imgPath = new File(ZzyUtil.mkDirs(path),filename);
		// The camera result carries no path, so onActivityResult reads it back from here; a second
		// capture started before the first returns overwrites it.
		GlobalData.ImgPathHead = imgPath.getAbsolutePath();
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
			Uri uri = FileProvider7.getUriForFile(context,imgPath);
			// The camera writes the photo to this Uri rather than returning a thumbnail; a context
			// that is not an Activity fails the cast and ends in the catch below.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			((Activity)context).startActivityForResult(intent, TO_TAKE_PIC);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showShortToast_All(context,
					R.string.chat_cannot_select_pic);
		}
	}
	
	
	public static void toChoosePic(Context context) {
		// Only the unmounted case acts; unlike capture, no free-space check is made before
		// picking.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
		} else {
			ToastUtil.showShortToast_All(context,
					R.string.sdcard_is_unmount);
			return;
		}
		try {
			Intent intentpic = new Intent(
					Intent.ACTION_PICK,
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			((Activity)context).startActivityForResult(intentpic,
					TO_CHOOSE_PIC);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showShortToast_All(context,
					R.string.chat_cannot_select_pic);
		}
	}
	public static void onActivityResult(int who,Context context,int requestCode, int resultCode, Intent data) {
		WHO=who;
		if (requestCode == TO_TAKE_PIC && resultCode == Activity.RESULT_OK) {
			// This is the path saved by doTakePhoto; it is passed on without checking that the
			// file was written.
			String path=GlobalData.ImgPathHead;
			Intent toHeadIntent=new Intent();
			toHeadIntent.setClass(context, ChooseHeadPicActivity.class);
			toHeadIntent.putExtra("type", ChooseHeadPicActivity.TO_RE_TAKE_PIC);
			toHeadIntent.putExtra("who", WHO);
			toHeadIntent.putExtra("path", path);
			context.startActivity(toHeadIntent);
		}else if (requestCode==TO_CHOOSE_PIC && resultCode == Activity.RESULT_OK) {
			try {
				Uri uritemp = data.getData();
				// Only the DATA column is requested, which holds the file path of the picked
				// image.
				String[] pojo = { MediaStore.Images.Media.DATA };
				Cursor cursor = ((Activity)context).managedQuery(uritemp, pojo,
						null, null, null);
				// A null cursor ends the call silently with no toast.
				if (cursor != null) {
					int column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					String img_path = cursor.getString(column_index);
					// The cursor is closed by hand only below API 14; from API 14 on it is left to
					// the activity that owns the managed query.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						cursor.close();
					}
					String temp = img_path;
					Boolean isPic = false;
					// The path is lower-cased before matching, so "IMG.JPG" is compared as
					// "img.jpg"; a path with no listed suffix is rejected with a toast.
					for (String endStr : FileTypeUtil.STATIC_PIC_SUFFIX) {

						if (temp.toLowerCase().endsWith(endStr)) {
							isPic = true;
							break;
						}
					}
					if (!isPic) {
						ToastUtil.showShortToast_All(context,
								R.string.please_choose_static_pic);
						return;
					}
					Intent toHeadIntent=new Intent();
					toHeadIntent.setClass(context, ChooseHeadPicActivity.class);
					toHeadIntent.putExtra("path", img_path);
					toHeadIntent.putExtra("type", ChooseHeadPicActivity.TO_RE_CHOOSE_PIC);
					toHeadIntent.putExtra("who", WHO);
					context.startActivity(toHeadIntent);
				}
			} catch (Exception e) {
				// Any failure in this branch, such as null result data or a null path from the
				// cursor, ends in this toast.
				ToastUtil.showShortToast_All(context,
						R.string.image_load_failure);
				e.printStackTrace();
			}
		}
	}

}
