/*
 * Wraps external storage checks and common file chores: free-space queries, unique ids, deleting,
 * copying, choosing a non-clashing name and turning a picker result into a path. The free-space
 * methods return zero when storage is not mounted. lastFileId is the only shared state and is
 * guarded by the synchronized id method.
 */
package com.ixvitro.basketball.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 外部存储与文件操作
 */
public class FileUtil {
	private static long lastFileId;

	/** 外部存储根目录，未挂载时返回 null */
	public static File getExternalStorageDirectory() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		return Environment.getExternalStorageDirectory();
	}

	/** 外部存储可用字节数 */
	public static long getExternalStorageRealSize() {
		File dir = getExternalStorageDirectory();
		if (dir == null) {
			return 0;
		}
		StatFs stat = new StatFs(dir.getPath());
		// Free bytes are available blocks times block size; the MB variant divides by 1,048,576
		// and truncates.
		return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
	}

	/** 外部存储可用空间（MB） */
	public static long getExternalStorageSize() {
		return getExternalStorageRealSize() / (1024 * 1024);
	}

	/** 递增的文件 id（基于当前时间） */
	public static synchronized long getAvailableFileId() {
		long id = System.currentTimeMillis();
		// Ids strictly increase even within one millisecond: if the last id was 1000 and the clock
		// still reads 1000, the result is 1001.
		if (id <= lastFileId) {
			id = lastFileId + 1;
		}
		lastFileId = id;
		return id;
	}

	public static boolean deleteFile(String path) {
		if (path == null) {
			return false;
		}
		File file = new File(path);
		return file.exists() && file.delete();
	}

	/** 复制到 destDir/destName */
	public static boolean copyFile(File src, String destDir, String destName) {
		File dir = new File(destDir);
		if (!dir.exists() && !dir.mkdirs()) {
			return false;
		}
		// An existing target file is truncated and overwritten, and both streams close
		// automatically, even on error.
		try (InputStream in = new FileInputStream(src);
				OutputStream out = new FileOutputStream(new File(dir, destName))) {
			byte[] buf = new byte[8192];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/** 目录中已有同名文件时改为 "名字(n).后缀" */
	public static String getFileName(String name, String dir) {
		if (!new File(dir, name).exists()) {
			return name;
		}
		// dot > 0 treats a leading-dot name such as ".nomedia" as having no suffix. Example: with
		// a.jpg and a(1).jpg present, the loop tries a(1).jpg, then returns a(2).jpg.
		int dot = name.lastIndexOf('.');
		String base = dot > 0 ? name.substring(0, dot) : name;
		String suffix = dot > 0 ? name.substring(dot) : "";
		int i = 1;
		String candidate;
		do {
			candidate = base + "(" + i++ + ")" + suffix;
		} while (new File(dir, candidate).exists());
		return candidate;
	}

	/** 文件选择结果的本地路径，取不到时返回 "" */
	public static String getFilePath(Context context, Intent data) {
		Uri uri = data == null ? null : data.getData();
		if (uri == null) {
			return "";
		}
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		String[] projection = {MediaStore.MediaColumns.DATA};
		try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
			if (cursor != null && cursor.moveToFirst()) {
				// getColumnIndexOrThrow throws IllegalArgumentException when the provider lacks
				// the DATA column; that is caught, and the method returns an empty string.
				String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
				return path == null ? "" : path;
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return "";
	}
}
