/*
 * A popup with year, month and day wheels. The year range covers the starting year plus or minus
 * 10. updateDays rebuilds the day wheel from the chosen year and month, and the year and month
 * listeners call it again. The Runnable handed to PickerPopwinHelper.setUp reports the date with a
 * 1-based month and day.
 */
package com.ixvitro.common.widget.wheelview.popwin;

import android.content.Context;
import android.widget.PopupWindow;

import com.ixvitro.common.widget.wheelview.NumberStringAdapter;
import com.ixvitro.common.widget.wheelview.OnWheelChangedListener;
import com.ixvitro.common.widget.wheelview.WheelView;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 年、月、日选择;日的个数随年月变化,年份范围为初始年份前后 10 年
 */
public class DatepickTimePickPopwin extends PopupWindow {

	private final WheelView wv_year;
	private final WheelView wv_month;
	private final WheelView wv_day;
	private final DateListener dateListener;
	private final int startYear;

	/**
	 * @param month 月份下标,0 为一月
	 */
	public DatepickTimePickPopwin(Context context, DateListener dateListener, int year, int month, int day) {
		super(context);
		this.dateListener = dateListener;
		WheelView[] wheels = PickerPopwinHelper.setUp(this, context, 3, new Runnable() {
			@Override
			public void run() {
				if (DatepickTimePickPopwin.this.dateListener != null) {
					DatepickTimePickPopwin.this.dateListener.onDateChange(startYear + wv_year.getCurrentItem(),
							wv_month.getCurrentItem() + 1, wv_day.getCurrentItem() + 1);
				}
			}
		});
		wv_year = wheels[0];
		wv_month = wheels[1];
		wv_day = wheels[2];
		// This gives 21 years, with the starting year always at index 10.
		startYear = year - 10;
		wv_year.setAdapter(new NumberStringAdapter(startYear, year + 10, null, "年"));
		wv_year.setCurrentItem(year - startYear);
		wv_month.setAdapter(new NumberStringAdapter(1, 12, null, "月"));
		wv_month.setCyclic(true);
		wv_month.setCurrentItem(month);
		wv_day.setCyclic(true);
		// The day wheel gets its items before the initial day is selected, otherwise the selection
		// would be ignored on an empty wheel.
		updateDays(wv_day, year, month);
		wv_day.setCurrentItem(day - 1);
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Reads both wheels, so a change of either one gives the correct month length.
				updateDays(wv_day, startYear + wv_year.getCurrentItem(), wv_month.getCurrentItem());
			}
		};
		wv_year.addChangingListener(listener);
		wv_month.addChangingListener(listener);
	}

	/** 按年月重设日的选项(month 为下标),当前日超出时落在当月最后一天 */
	static void updateDays(WheelView dayWheel, int year, int month) {
		// GregorianCalendar also counts months from 0, so the index passes straight through. For
		// example, index 3 gives 30 days, and February gives 29 in a leap year.
		int days = new GregorianCalendar(year, month, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
		// WheelView.setAdapter pulls a selection beyond the new count back to the last day. For
		// example, day index 30 in a 30-day month becomes 29.
		dayWheel.setAdapter(new NumberStringAdapter(1, days, null, "日"));
	}

	public interface DateListener {
		/** @param month 1 ~ 12 */
		void onDateChange(int year, int month, int day);
	}
}
