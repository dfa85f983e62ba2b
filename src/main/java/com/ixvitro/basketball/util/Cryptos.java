/*
 * Runs AES encryption and decryption through one shared helper, with the API key read once from a
 * system property when the class loads.
 */
package com.ixvitro.basketball.util;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加解密（AES/ECB/PKCS5Padding）。接口授权头用 API_PRIVATE_KEY 加密。
 */
public class Cryptos {
	/** 密钥设置的系统属性名；未设置时用本地开发用的默认值（不是正式密钥），须与服务端一致 */
	public static final String KEY_PROPERTY = "basketball.api.key";
	public static final byte[] API_PRIVATE_KEY = System.getProperty(KEY_PROPERTY, "local-dev-key-16").getBytes();

	public static byte[] aesEncrypt(byte[] input, byte[] key) {
		return aes(input, key, Cipher.ENCRYPT_MODE);
	}

	public static byte[] aesDecrypt(byte[] input, byte[] key) {
		return aes(input, key, Cipher.DECRYPT_MODE);
	}

	/**
	 * A new Cipher is built for each call; a key of the wrong length, bad padding or a wrong block
	 * size is rethrown as IllegalStateException.
	 */
	private static byte[] aes(byte[] input, byte[] key, int mode) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(mode, new SecretKeySpec(key, "AES"));
			return cipher.doFinal(input);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException("AES failed", e);
		}
	}
}
