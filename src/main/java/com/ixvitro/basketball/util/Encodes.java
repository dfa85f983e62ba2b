/*
 * Wraps android.util.Base64 with NO_WRAP in both directions, so decode expects the single-line
 * form that encode produces.
 */
package com.ixvitro.basketball.util;

import android.util.Base64;

/**
 * Base64 编解码（不换行，可直接放进请求头）
 */
public class Encodes {
	public static String encodeBase64(byte[] input) {
		return Base64.encodeToString(input, Base64.NO_WRAP);
	}

	public static byte[] decodeBase64(String input) {
		return Base64.decode(input, Base64.NO_WRAP);
	}
}
