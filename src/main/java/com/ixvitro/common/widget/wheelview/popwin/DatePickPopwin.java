/*
 * A popup with year and month wheels. Years run from START_YEAR to the device's current year. The
 * Runnable handed to PickerPopwinHelper.setUp turns the wheel indexes back into a year and a
 * 1-based month for the listener.
 */
package com.ixvitro.common.widget.wheelview.popwin;

import android.content.Context;
import android.widget.PopupWindow;

import com.ixvitro.common.widget.wheelview.NumberStringAdapter;
import com.ixvitro.common.widget.wheelview.WheelView;

import java.util.Calendar;

/**
 * 年、月选择(生日),年份范围 1945 ~ 今年
 */
public class DatePickPopwin extends PopupWindow {

	public static final int START_YEAR = 1945;

	private final WheelView wv_year;
	private final WheelView wv_month;
	private final DateListener dateListener;

	/**
	 * @param month 月份下标,0 为一月
	 */
	public DatePickPopwin(Context context, DateListener dateListener, int year, int month) {
		super(context);
		this.dateListener = dateListener;
		WheelView[] wheels = PickerPopwinHelper.setUp(this, context, 2, new Runnable() {
			@Override
			public void run() {
				if (DatePickPopwin.this.dateListener != null) {
					// The year is the first year plus the index, and the month index 0..11 becomes
					// 1..12.
					DatePickPopwin.this.dateListener.onDateChange(START_YEAR + wv_year.getCurrentItem(),
							wv_month.getCurrentItem() + 1);
				}
			}
		});
		wv_year = wheels[0];
		wv_month = wheels[1];
		// The last year is read once from the device calendar, when the popup is built.
		int endYear = Calendar.getInstance().get(Calendar.YEAR);
		wv_year.setAdapter(new NumberStringAdapter(START_YEAR, endYear, null, "年"));
		// For example, 1990 gives index 45. A year outside the range is ignored, because the year
		// wheel is not cyclic, so it stays on the first year.
		wv_year.setCurrentItem(year - START_YEAR);
		wv_month.setAdapter(new NumberStringAdapter(1, 12, null, "月"));
		// Making the wheel cyclic before selecting lets an out-of-range month wrap around (12
		// becomes 0) instead of being ignored.
		wv_month.setCyclic(true);
		wv_month.setCurrentItem(month);
	}

	public interface DateListener {
		/** @param month 1 ~ 12 */
		void onDateChange(int year, int month);
	}
}
