/*
 * Formats and parses dates for display. Every public method funnels into the private format or
 * parse helpers, which build a fresh SimpleDateFormat with Locale.CHINA each time, so no formatter
 * is shared between threads. Day and year checks compare formatted strings, and relative times
 * come from getRelativeTime's thresholds of a minute, an hour, a day and seven days.
 */
package com.ixvitro.basketball.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化与解析。时间参数均为毫秒，使用设备时区。
 */
public class DateUtil {
	private static final String DAY = "yyyy-MM-dd";
	private static final String MINUTE = "yyyy-MM-dd HH:mm";
	private static final String SECOND = "yyyy-MM-dd HH:mm:ss";
	private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
	private static final long MINUTE_MS = 60 * 1000L;
	private static final long HOUR_MS = 60 * MINUTE_MS;
	private static final long DAY_MS = 24 * HOUR_MS;

	private static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	private static String format(long time, String pattern) {
		return format(new Date(time), pattern);
	}

	/**
	 * Parse failures are logged and become null; date2TimeStamp and getChineseDateStr2 turn that
	 * null into a fallback, while the StringToDate methods return it as is.
	 */
	private static Date parse(String str, String pattern) {
		try {
			return new SimpleDateFormat(pattern, Locale.CHINA).parse(str);
		} catch (ParseException e) {
			StringUtil.printLog("DateUtil", "parse failed: " + str);
			return null;
		}
	}

	public static String getDateToString(long time, String pattern) {
		return format(time, pattern);
	}

	/** yyyy-MM-dd HH:mm:ss */
	public static String getLongTime(long time) {
		return format(time, SECOND);
	}

	/** yyyy年MM月dd日 */
	public static String getLongTime2(long time) {
		return format(time, "yyyy年MM月dd日");
	}

	/** yyyy-MM-dd */
	public static String getLongTime3(long time) {
		return format(time, DAY);
	}

	/** yyyy-MM-dd HH:mm */
	public static String getLongTime4(long time) {
		return format(time, MINUTE);
	}

	/** yyyy-MM-dd HH:mm（日期与时间以一个空格分开） */
	public static String getLongTime5(long time) {
		return format(time, MINUTE);
	}

	/** HH:mm */
	public static String getLongTime6(long time) {
		return format(time, "HH:mm");
	}

	/** yyyy-MM-dd HH:mm */
	public static String getLongHourTime(long time) {
		return format(time, MINUTE);
	}

	public static String getLongHourNow() {
		return format(new Date(), MINUTE);
	}

	/** 今天 yyyy-MM-dd */
	public static String getNow() {
		return format(new Date(), DAY);
	}

	public static long getNowDate() {
		return System.currentTimeMillis();
	}

	public static String getYearNow() {
		return format(new Date(), "yyyy");
	}

	/** 昨天 yyyy-MM-dd */
	public static String getYesterday() {
		return format(System.currentTimeMillis() - DAY_MS, DAY);
	}

	public static long getThirtyDaysBefore() {
		// Thirty fixed 24-hour days, 2,592,000,000 ms, which is beyond int range; the L suffix on
		// MINUTE_MS keeps the whole product in long arithmetic.
		return System.currentTimeMillis() - 30 * DAY_MS;
	}

	/** yyyy-MM-dd */
	public static String DateToString(Date date) {
		return format(date, DAY);
	}

	/** HH:mm */
	public static String DateToString2(Date date) {
		return format(date, "HH:mm");
	}

	/** yyyy年MM月dd日 HH:mm */
	public static String DateToString3(Date date) {
		return format(date, "yyyy年MM月dd日 HH:mm");
	}

	public static String formatDate2(Date date) {
		return format(date, SECOND);
	}

	/** 解析 yyyy-MM-dd（其后的内容忽略），失败返回 null */
	public static Date StringToDate(String str) {
		return parse(str, DAY);
	}

	/** 解析 yyyy-MM-dd HH:mm，数字可不补零（如 2024-3-5 9:5） */
	public static Date StringToDate2(String str) {
		return parse(str, MINUTE);
	}

	/** 解析 yyyy-MM-dd HH:mm */
	public static Date StringToDateLongHour(String str) {
		return parse(str, MINUTE);
	}

	/** 按格式解析日期，返回秒级时间戳文字；失败返回 "" */
	public static String date2TimeStamp(String date, String pattern) {
		Date d = parse(date, pattern);
		// Milliseconds are divided by 1000 and truncated, so getTime() of 1,700,000,000,999 gives
		// "1700000000".
		return d == null ? "" : String.valueOf(d.getTime() / 1000);
	}

	/** 不足两位补 0 */
	public static String convertTimeToStr(int value) {
		return value < 10 ? "0" + value : String.valueOf(value);
	}

	/** 秒数转为 mm:ss，满一小时为 HH:mm:ss */
	public static String secToTime(int seconds) {
		// Zero and negative inputs both give 00:00.
		if (seconds <= 0) {
			return "00:00";
		}
		int hour = seconds / 3600;
		int minute = seconds % 3600 / 60;
		int second = seconds % 60;
		String ms = convertTimeToStr(minute) + ":" + convertTimeToStr(second);
		// Example: 3725 s gives hour 1, minute 2, second 5, so "01:02:05"; 125 s has no hour part
		// and gives "02:05".
		return hour > 0 ? convertTimeToStr(hour) + ":" + ms : ms;
	}

	/** 星期几，如 "星期一" */
	public static String getWeek(long time) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes WEEK
		// starting at 星期日.
		return WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
	}

	public static int getYear(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return c.get(Calendar.YEAR);
	}

	/** 月份（1-12）文字 */
	public static String getMonth(Date date) {
		return format(date, "M");
	}

	/** 两位日期，如 "05" */
	public static String getDay(Date date) {
		return format(date, "dd");
	}

	public static boolean isToday(long time) {
		// Both sides are formatted as yyyy-MM-dd in the device time zone, so today means the same
		// calendar day, not the last 24 hours.
		return format(time, DAY).equals(getNow());
	}

	public static boolean isCurrentYear(long time) {
		return format(time, "yyyy").equals(getYearNow());
	}

	public static boolean isSameMinute(Date d1, Date d2) {
		return format(d1, MINUTE).equals(format(d2, MINUTE));
	}

	/** 今天显示 HH:mm，今年显示 MM月dd日 HH:mm，否则 yyyy年MM月dd日 HH:mm */
	public static String getChineseDateStr(long time) {
		if (isToday(time)) {
			return format(time, "HH:mm");
		}
		return isCurrentYear(time) ? format(time, "MM月dd日 HH:mm") : format(time, "yyyy年MM月dd日 HH:mm");
	}

	/** yyyy-MM-dd 转为 "M月d日"（今年）或 "yyyy年M月d日" */
	public static String getChineseDateStr2(String day) {
		Date d = parse(day, DAY);
		if (d == null) {
			// An unparseable string is returned unchanged instead of null.
			return day;
		}
		return isCurrentYear(d.getTime()) ? format(d, "M月d日") : format(d, "yyyy年M月d日");
	}

	/** 相对当前时间的描述：刚刚 / x分钟前 / x小时前 / x天前，超过 7 天显示日期 */
	public static String getStandardDate(String timeMs) {
		long time;
		try {
			// A null, blank or non-numeric string is caught here and gives an empty string.
			time = Long.parseLong(timeMs.trim());
		} catch (Exception e) {
			return "";
		}
		return getRelativeTime(time, System.currentTimeMillis());
	}

	/** 动态时间：今年显示 MM-dd HH:mm，否则 yyyy-MM-dd HH:mm */
	public static String getFeedUpdateTime(long time) {
		return isCurrentYear(time) ? format(time, "MM-dd HH:mm") : format(time, MINUTE);
	}

	/** 相对 showTime 的动态时间 */
	public static String getFeedCurUpdateTime(long time, long showTime) {
		return getRelativeTime(time, showTime);
	}

	private static String getRelativeTime(long time, long now) {
		long diff = now - time;
		// Thresholds are checked smallest first and counts are truncated: a 90-minute diff gives
		// "1小时前", and 47 hours gives "1天前". A time in the future makes diff negative and falls
		// into "刚刚".
		if (diff < MINUTE_MS) {
			return "刚刚";
		} else if (diff < HOUR_MS) {
			return diff / MINUTE_MS + "分钟前";
		} else if (diff < DAY_MS) {
			return diff / HOUR_MS + "小时前";
		} else if (diff < 7 * DAY_MS) {
			return diff / DAY_MS + "天前";
		}
		return format(time, DAY);
	}
}
