/*
 * Reads the asset head.ini once into a static map keyed by zero-based line number as a string, so
 * getPicName("0") gives the first line. getInstance builds the instance lazily from the global
 * context.
 */
package com.ixvitro.basketball.activity.chat.util;

import android.content.Context;

import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.util.ZzyUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class PersonHeadPicUtil {
	private static PersonHeadPicUtil instance;
	private static Map<String, String> picMap = new HashMap<String, String>();

	private PersonHeadPicUtil(Context context) throws IOException {
		InputStream is = context.getAssets().open("head.ini");
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		String str = null;
		int num = 0;
		while ((str = reader.readLine()) != null) {
			picMap.put(num++ + "", str);
		}
		is.close();
	}
	public static void init(Context context) throws IOException {
		instance = new PersonHeadPicUtil(context);
	}
	/**
	 * If reading the asset throws, the error is printed and instance stays null, so callers get
	 * null.
	 */
	public static PersonHeadPicUtil getInstance() {
		if (instance == null) {
			try {
				init(GlobalData.globalContext);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return instance;
	}

	/**
	 * Keys are decimal line indexes; any other string, or an index past the last line, gives null.
	 */
	public String getPicName(String no) {
		return picMap.get(no);
	}

	public static void main(String[] args) throws IOException {
		ZzyUtil.printMessage(getInstance().getPicName("1"));
	}
}
