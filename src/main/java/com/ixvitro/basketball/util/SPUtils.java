/*
 * Stores and reads simple values in one private SharedPreferences file, choosing the typed
 * accessor from the runtime type of the value or default. The file is opened through
 * GlobalData.globalContext, so that context must be set before any call.
 */
package com.ixvitro.basketball.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvitro.basketball.data.GlobalData;

/**
 * 简单键值存储（SharedPreferences），按默认值的类型读写
 */
public class SPUtils {
	private static final String FILE_NAME = "share_data";

	private static SharedPreferences sp() {
		return GlobalData.globalContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Integer, Boolean, Float and Long are stored natively; anything else is stored by toString,
	 * so a Double 1.5 becomes the string "1.5" and must be read back with a String default.
	 */
	public static void put(String key, Object value) {
		SharedPreferences.Editor editor = sp().edit();
		if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else {
			editor.putString(key, value == null ? null : value.toString());
		}
		// apply() writes asynchronously; an immediate get in the same process still sees the new
		// value through the in-memory cache.
		editor.apply();
	}

	/**
	 * The default's type selects the getter, so reading an int stored with put(key, 3) needs an
	 * Integer default; a default of another type makes SharedPreferences throw ClassCastException.
	 * A null default reads the key as a String.
	 */
	public static Object get(String key, Object defaultValue) {
		SharedPreferences sp = sp();
		if (defaultValue instanceof Integer) {
			return sp.getInt(key, (Integer) defaultValue);
		} else if (defaultValue instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultValue);
		} else if (defaultValue instanceof Float) {
			return sp.getFloat(key, (Float) defaultValue);
		} else if (defaultValue instanceof Long) {
			return sp.getLong(key, (Long) defaultValue);
		}
		return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
	}
}
