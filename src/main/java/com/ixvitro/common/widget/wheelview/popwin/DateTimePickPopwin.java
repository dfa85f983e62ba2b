/*
 * A popup with year, month, day, hour and minute wheels. The year range covers the starting year
 * plus or minus 10. Whenever the year or month wheel changes, the day wheel is rebuilt for that
 * month's length. The Runnable handed to PickerPopwinHelper.setUp turns the indexes back into
 * calendar values for the listener.
 */
package com.ixvitro.common.widget.wheelview.popwin;

import android.content.Context;
import android.widget.PopupWindow;

import com.ixvitro.common.widget.wheelview.NumberStringAdapter;
import com.ixvitro.common.widget.wheelview.OnWheelChangedListener;
import com.ixvitro.common.widget.wheelview.WheelView;

/**
 * 年、月、日、时、分选择;日的个数随年月变化,年份范围为初始年份前后 10 年
 */
public class DateTimePickPopwin extends PopupWindow {

	private final WheelView wv_year;
	private final WheelView wv_month;
	private final WheelView wv_day;
	private final WheelView wv_hour;
	private final WheelView wv_minute;
	private final DateTimeListener dateTimeListener;
	private final int startYear;

	/**
	 * @param month 月份下标,0 为一月
	 */
	public DateTimePickPopwin(Context context, DateTimeListener dateTimeListener, int year, int month,
			int day, int hour, int minute) {
		super(context);
		this.dateTimeListener = dateTimeListener;
		WheelView[] wheels = PickerPopwinHelper.setUp(this, context, 5, new Runnable() {
			@Override
			public void run() {
				if (DateTimePickPopwin.this.dateTimeListener != null) {
					// Hour and minute indexes are reported as they are, because those ranges start
					// at 0.
					DateTimePickPopwin.this.dateTimeListener.onDateTimeChange(startYear + wv_year.getCurrentItem(),
							wv_month.getCurrentItem() + 1, wv_day.getCurrentItem() + 1,
							wv_hour.getCurrentItem(), wv_minute.getCurrentItem());
				}
			}
		});
		wv_year = wheels[0];
		wv_month = wheels[1];
		wv_day = wheels[2];
		wv_hour = wheels[3];
		wv_minute = wheels[4];
		// This gives 21 years, with the starting year always at index 10.
		startYear = year - 10;
		wv_year.setAdapter(new NumberStringAdapter(startYear, year + 10, null, "年"));
		wv_year.setCurrentItem(year - startYear);
		wv_month.setAdapter(new NumberStringAdapter(1, 12, null, "月"));
		wv_month.setCyclic(true);
		wv_month.setCurrentItem(month);
		// The day wheel is made cyclic before updateDays gives it items, so out-of-range days
		// wrap.
		wv_day.setCyclic(true);
		// month is still the 0-based index here, as updateDays expects.
		DatepickTimePickPopwin.updateDays(wv_day, year, month);
		wv_day.setCurrentItem(day - 1);
		// "%02d" pads the hour, so 7 shows as "07时".
		wv_hour.setAdapter(new NumberStringAdapter(0, 23, "%02d", "时"));
		wv_hour.setCyclic(true);
		wv_hour.setCurrentItem(hour);
		wv_minute.setAdapter(new NumberStringAdapter(0, 59, "%02d", "分"));
		wv_minute.setCyclic(true);
		wv_minute.setCurrentItem(minute);
		// Because the wheel notifies on every item change during a scroll, the days are rebuilt
		// while the user is still scrolling. A selected day beyond the new month length drops to
		// the last day, with no change event.
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				DatepickTimePickPopwin.updateDays(wv_day, startYear + wv_year.getCurrentItem(),
						wv_month.getCurrentItem());
			}
		};
		wv_year.addChangingListener(listener);
		wv_month.addChangingListener(listener);
	}

	public interface DateTimeListener {
		/** @param month 1 ~ 12 */
		void onDateTimeChange(int year, int month, int day, int hour, int minute);
	}
}
