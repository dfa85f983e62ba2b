/*
 * Classifies files by extension. The public suffix arrays, which include the leading dot, and the
 * MediaStore image columns are exposed for callers, while the private bare-extension lists drive
 * the icon, directory and open-file helpers. Every lookup lower-cases the suffix through lower,
 * which also turns null into an empty string that matches nothing.
 */
package com.ixvitro.basketball.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.lanqiuke.basketballer.R;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 文件类型：图片后缀、相册查询列、图标、目录与打开方式
 */
public class FileTypeUtil {
	public static final String[] PIC_SUFFIX = {".jpg", ".jpeg", ".png", ".bmp", ".gif", ".webp"};
	public static final String[] STATIC_PIC_SUFFIX = {".jpg", ".jpeg", ".png", ".bmp", ".webp"};
	/** 相册查询列：名称、id、相册 id、相册名、路径、大小 */
	public static final String[] STORE_IMAGES = {
			MediaStore.Images.Media.DISPLAY_NAME,
			MediaStore.Images.Media._ID,
			MediaStore.Images.Media.BUCKET_ID,
			MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
			MediaStore.Images.Media.DATA,
			MediaStore.Images.Media.SIZE};

	private static final List<String> IMAGE = Arrays.asList("jpg", "jpeg", "png", "bmp", "gif", "webp");
	private static final List<String> AUDIO = Arrays.asList("mp3", "amr", "wav", "aac", "m4a", "ogg");
	private static final List<String> VIDEO = Arrays.asList("mp4", "3gp", "avi", "mkv", "mov", "rmvb", "flv");
	private static final List<String> DOC = Arrays.asList("doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt");
	private static FileTypeUtil instance;

	public static FileTypeUtil getInstance() {
		if (instance == null) {
			instance = new FileTypeUtil();
		}
		return instance;
	}

	/** 聊天文件的图标 */
	public int getResIdByFileSuffix(String suffix) {
		// Only video extensions get the video icon; every other suffix, null included, gets the
		// generic file icon.
		return VIDEO.contains(lower(suffix)) ? R.drawable.icon_chatwin_video : R.drawable.chat_toolbar_file_selector;
	}

	/** 按类型分的保存目录名 */
	public static String getDirByFileName(String name) {
		// The lists hold bare extensions, so a match needs the suffix without its dot; a suffix
		// "MP4" lower-cases to "mp4" and maps to "video".
		String suffix = lower(StringUtil.getFileNameSuffix(name));
		if (IMAGE.contains(suffix)) {
			return "image";
		} else if (AUDIO.contains(suffix)) {
			return "audio";
		} else if (VIDEO.contains(suffix)) {
			return "video";
		} else if (DOC.contains(suffix)) {
			return "document";
		}
		return "other";
	}

	/** 用系统应用打开；flag 非 0 时让用户选择应用 */
	public static void openFile(File file, Context context, int flag) {
		String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(lower(StringUtil.getFileNameSuffix(file.getName())));
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(FileProvider7.getUriForFile(context, file), mime == null ? "*/*" : mime);
		// The read grant lets the receiving app open the FileProvider Uri, and
		// FLAG_ACTIVITY_NEW_TASK allows a non-Activity context to start it.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(flag == 0 ? intent : Intent.createChooser(intent, file.getName()));
		} catch (ActivityNotFoundException e) {
			ToastUtil.showShortToast_All(context, "没有可以打开该文件的应用");
		}
	}

	private static String lower(String s) {
		return s == null ? "" : s.toLowerCase(Locale.ROOT);
	}
}
