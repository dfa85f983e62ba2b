/*
 * Computes MD5 digests as 32-character lowercase hex, either of a string's UTF-8 bytes or of a
 * file's contents streamed in 8 KB chunks. Both paths take a fresh MessageDigest from digest() and
 * render the 16-byte result through toHex.
 */
package com.ixvitro.basketball.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要（32 位小写十六进制）
 */
public class MD5Util {
	private static final char[] HEX = "0123456789abcdef".toCharArray();

	public static String getMD5String(String str) {
		// A null input returns null, and any other string is hashed as UTF-8, so the empty string
		// still produces a digest.
		return str == null ? null : toHex(digest().digest(str.getBytes(Charset.forName("UTF-8"))));
	}

	public static String md5(String str) {
		return getMD5String(str);
	}

	/** 文件内容的 MD5，读取失败返回 null */
	public static String getFileMD5(File file) {
		MessageDigest md = digest();
		byte[] buf = new byte[8192];
		// The file is streamed in 8192-byte blocks so large files never need to fit in memory; the
		// stream is closed by try-with-resources.
		try (InputStream in = new FileInputStream(file)) {
			int len;
			while ((len = in.read(buf)) != -1) {
				md.update(buf, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return toHex(md.digest());
	}

	/**
	 * A missing MD5 provider is turned into an unchecked IllegalStateException, so callers never
	 * handle the checked exception.
	 */
	private static MessageDigest digest() {
		try {
			return MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String toHex(byte[] bytes) {
		char[] out = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			// The mask removes the sign extension of negative bytes; for example, byte 0xAB (-85)
			// >> 4 is -6, and -6 & 0x0f is 10, giving 'a', while the low nibble gives 'b'.
			out[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
			out[i * 2 + 1] = HEX[bytes[i] & 0x0f];
		}
		return new String(out);
	}
}
