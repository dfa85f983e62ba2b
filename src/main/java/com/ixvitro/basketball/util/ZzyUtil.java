/*
 * Static helpers for dp and px conversion, debug printing, storage and network checks with
 * optional toasts, and foreground detection. It also covers version and OS details, the
 * screen-timeout setting, and ListView sizing. Toast variants report failure through
 * ToastUtil.showShortToast_All and still return the boolean, so callers can both inform the user
 * and branch. getDownloadList merges local and server message ids to decide what to fetch.
 */
package com.ixvitro.basketball.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ixvitro.basketball.activity.chat.util.DataUtil;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.SystemSetting;
import com.lanqiuke.basketballer.R;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

/**
 * 常用工具：尺寸换算、网络与存储检查、目录、系统信息
 */
public class ZzyUtil {
	private static final String TAG = "ZzyUtil";
	/** 可用空间低于此值（MB）视为不足 */
	private static final long MIN_SDCARD_SPACE_MB = 10;

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel: 16dp at density 1.5 gives 24.5, truncated to 24.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// The inverse rounding: 56px at density 2 gives 28.5, truncated to 28dp.
		return (int) (pxValue / scale + 0.5f);
	}

	public static void printMessage(String msg) {
		StringUtil.printLog(TAG, msg);
	}

	public static String dumpThrowable(Throwable e) {
		StringWriter sw = new StringWriter();
		// Returns the full stack trace, causes included, as one string for logging.
		e.printStackTrace(new PrintWriter(sw));
		return sw.toString();
	}

	/** 当前账号下的目录，不存在时创建 */
	public static String mkDirs(String typeName) {
		return DataUtil.mkDirs(typeName);
	}

	/** 存储空间是否足够；不足且 isToast 时提示 */
	public static boolean ToastForSdcardSpaceEnough(boolean isToast) {
		// Exactly 10 counts as enough; the toast needs the global context and is skipped when it
		// is null.
		boolean enough = FileUtil.getExternalStorageSize() >= MIN_SDCARD_SPACE_MB;
		if (!enough && isToast && GlobalData.globalContext != null) {
			ToastUtil.showShortToast_All(GlobalData.globalContext, R.string.sdcard_is_full);
		}
		return enough;
	}

	public static boolean isSystemNetAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		// Only the active network is checked; connecting does not count as connected.
		return info != null && info.isConnected();
	}

	/** 网络是否可用；不可用且 isToast 时提示 */
	public static boolean ToastForNetState(Context context, boolean isToast) {
		boolean available = isSystemNetAvailable(context);
		if (!available && isToast) {
			ToastUtil.showShortToast_All(context, R.string.net_connect_error);
		}
		return available;
	}

	public static boolean ToastForFeedNetState(Context context, boolean isToast) {
		// Same check and the same message as ToastForNetState.
		return ToastForNetState(context, isToast);
	}

	/** 本应用是否在前台 */
	public static boolean isClientRunTop(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am == null) {
			return false;
		}
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo p : processes) {
			// Only the process named after the package is checked, and it counts only at
			// IMPORTANCE_FOREGROUND; a visible but non-foreground process gives false.
			if (p.processName.equals(context.getPackageName())) {
				return p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
		}
		return false;
	}

	/** 11 位、1 开头的手机号 */
	public static boolean isMobileNO(String mobile) {
		// Second digit 3 to 9 and exactly 11 digits: "13812345678" passes, while "12812345678" and
		// "+8613812345678" fail.
		return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** URL 编码的文字解码，失败时原样返回 */
	public static String decodeFun(String str) {
		try {
			// "+" decodes to a space; a malformed escape such as "%zz" throws
			// IllegalArgumentException, and the original string is returned.
			return URLDecoder.decode(str, "UTF-8");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			return str;
		}
	}

	/** 应用版本名 */
	public static String getVersion(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static String getClientOsVer() {
		return Build.VERSION.RELEASE;
	}

	public static int getSCREEN_OFF_TIMEOUT(Context context) {
		try {
			return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
		} catch (Settings.SettingNotFoundException e) {
			// -1 means the setting was not found.
			return -1;
		}
	}

	public static void setSCREEN_OFF_TIMEOUT(Context context, int time) {
		try {
			// Writing system settings needs the WRITE_SETTINGS permission; without it the change
			// is only logged and skipped.
			Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, time);
		} catch (SecurityException e) {
			Log.w(TAG, "no permission to change screen timeout");
		}
	}

	/** 按全部子项的高度设置 ListView 高度（嵌在滚动布局中时使用） */
	public static void setListViewHight(ListView listView, ListAdapter adapter) {
		if (adapter == null) {
			return;
		}
		int total = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is inflated fresh and measured unconstrained, so rows whose height depends
			// on width, such as wrapping text, can be measured short.
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			total += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Adds one divider between each pair of rows: three rows of 50px with 2px dividers give
		// 154. List padding is not included.
		params.height = total + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

	/** 忽略大小写的 indexOf */
	public static int ignoreIndexOf(String str, String key, int fromIndex) {
		if (str == null || key == null) {
			return -1;
		}
		// Both strings are lowercased first, so fromIndex and the result refer to the lowercased
		// text.
		return str.toLowerCase(Locale.ROOT).indexOf(key.toLowerCase(Locale.ROOT), fromIndex);
	}

	/** null 排在最后，其余按字典序 */
	public static int compareFixedString(String lhs, String rhs) {
		if (lhs == null) {
			// Nulls sort last: (null, "a") gives 1, ("a", null) gives -1, and two nulls are equal.
			return rhs == null ? 0 : 1;
		}
		return rhs == null ? -1 : lhs.compareTo(rhs);
	}

	/** 聊天背景（按账号保存的设置） */
	public static String getChatBgPath(short chatType, long fromUserId, long toUserId) {
		// The three parameters are not read; the path comes from SystemSetting.
		return SystemSetting.getInstance().getChatBgPath();
	}

	/**
	 * 加载更多消息时要从服务器取的 sid：本地与服务器的 sid 合并后按从新到旧取前 count 个，去掉本地已有的
	 */
	public static List<Long> getDownloadList(List<Long> localSids, List<Long> serverSids, int count) {
		// Sorted newest first, assuming larger sids are newer, with duplicates between the lists
		// collapsed.
		TreeSet<Long> all = new TreeSet<>(Collections.<Long>reverseOrder());
		all.addAll(localSids);
		all.addAll(serverSids);
		List<Long> result = new ArrayList<>();
		int i = 0;
		for (Long sid : all) {
			// The count limit includes sids already stored locally: local [10, 9], server [12, 11,
			// 10] and count 3 take 12, 11 and 10, and return [12, 11].
			if (i++ >= count) {
				break;
			}
			if (!localSids.contains(sid)) {
				result.add(sid);
			}
		}
		return result;
	}
}
