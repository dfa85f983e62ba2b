/*
 * Returns a shareable Uri for a file: a FileProvider content Uri from Android 7.0 on, where
 * passing file Uris to other apps is refused, and a plain file Uri below that.
 */
package com.ixvitro.basketball.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 兼容 Android 7.0 的文件 Uri：7.0 起用 FileProvider（授权名为 包名 + ".android7.fileprovider"，需在清单中声明）
 */
public class FileProvider7 {
	public static Uri getUriForFile(Context context, File file) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			return FileProvider.getUriForFile(context, context.getPackageName() + ".android7.fileprovider", file);
		}
		return Uri.fromFile(file);
	}
}
