package com.ixvitro.basketball.activity.chat.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 按文件头判断图片是否为GIF
 */
public class GifImgHelperUtil {

	public static boolean isGif(String path) {
		if (path == null) {
			return false;
		}
		byte[] head = new byte[6];
		InputStream in = null;
		try {
			in = new FileInputStream(path);
			if (in.read(head) < head.length) {
				return false;
			}
			String sign = new String(head, "US-ASCII");
			return sign.equals("GIF87a") || sign.equals("GIF89a");
		} catch (IOException e) {
			return false;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
