/*
 * Builds directories under external storage, creating each one on first request and returning its
 * absolute path.
 */
package com.ixvitro.basketball.activity.chat.util;

import android.os.Environment;

import java.io.File;

/**
 * 应用在SD卡上的目录：<external storage>/basketball/
 */
public class FilePathUtil {

	public static String getBQSDcardPath() {
		return mkDir(new File(Environment.getExternalStorageDirectory(), "basketball"));
	}

	/** 广告图片目录 */
	public static String getAdvertisementPath() {
		return mkDir(new File(getBQSDcardPath(), "advertisement"));
	}

	/**
	 * Creates the directory and any missing parents when absent, then returns the absolute path
	 * either way.
	 */
	private static String mkDir(File dir) {
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}
}
