/*
 * Reports whether a package with the given name is installed: an empty name is treated as absent,
 * and any other name counts as present unless the package manager lookup throws
 * NameNotFoundException.
 */
package com.ixvitro.basketball.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class AppUtils {

	// 检查app是否在当前手机上安装：
	public static boolean checkApkExist(Context context, String packageName) {
		if (TextUtils.isEmpty(packageName))
			return false;
		try {
			context.getPackageManager().getApplicationInfo(packageName,
					PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
