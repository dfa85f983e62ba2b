/*
 * Provides the hour choices for the opening-time pickers: the begin and end arrays hold the same
 * hourly labels, built the same way.
 */
package com.ixvitro.common.widget.wheelview;

/**
 * 场馆营业时间的可选时间点(整点)
 */
public class BeginEndTimeUtil {

	/** 开始时间 00:00 ~ 24:00 */
	public static final String[] BEGIN_TIME_STR = hours();
	/** 结束时间,与开始时间同一组整点,下标一一对应 */
	public static final String[] END_TIME_STR = hours();

	private static String[] hours() {
		// There are 25 slots, hours 0 through 24, so "24:00" can be picked. For example, i = 7
		// gives "07:00".
		String[] times = new String[25];
		for (int i = 0; i < times.length; i++) {
			times[i] = String.format("%02d:00", i);
		}
		return times;
	}
}
