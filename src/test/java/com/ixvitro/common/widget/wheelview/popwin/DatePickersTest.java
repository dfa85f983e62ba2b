/*
 * Robolectric opens each date or time popup the way the screens build it, presses its confirm
 * button, and compares what the listener reports. Every listener writes into the shared picked
 * buffer, and confirm() clears it before the click and returns it afterwards. wheel() and
 * confirm() find views by position in the popup's content view: the wheels are in child 2 and the
 * confirm button is the last child of child 1. Tests cover day counts per month and leap year,
 * months passed as 0 to 11 and reported as 1 to 12, the birthday picker's year range, and the end
 * time following the begin time.
 */
package com.ixvitro.common.widget.wheelview.popwin;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ixvitro.common.widget.wheelview.BeginEndTimeUtil;
import com.ixvitro.common.widget.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/** The pickers as the screens open them: month passed as 0-11, reported as 1-12, days of the chosen month. */
@RunWith(RobolectricTestRunner.class)
public class DatePickersTest {

	private final StringBuilder picked = new StringBuilder();

	/**
	 * The wheels are read by position in the layout; index i counts from the left, year first on
	 * the date pickers.
	 */
	private static WheelView wheel(PopupWindow pop, int i) {
		ViewGroup root = (ViewGroup) pop.getContentView();
		return (WheelView) ((ViewGroup) root.getChildAt(2)).getChildAt(i);
	}

	private String confirm(PopupWindow pop) {
		picked.setLength(0);
		// The click runs the listener before picked is read, so the returned text comes from this
		// confirm alone.
		ViewGroup bar = (ViewGroup) ((ViewGroup) pop.getContentView()).getChildAt(1);
		bar.getChildAt(bar.getChildCount() - 1).performClick();
		return picked.toString();
	}

	@Test
	public void dayWheelHoldsTheDaysOfTheChosenMonth() {
		DatepickTimePickPopwin pop = new DatepickTimePickPopwin(RuntimeEnvironment.getApplication(),
				new DatepickTimePickPopwin.DateListener() {
					@Override
					public void onDateChange(int year, int month, int day) {
						picked.append(year).append('-').append(month).append('-').append(day);
					}
				}, 2024, 0, 31);
		assertEquals("2024-1-31", confirm(pop));
		// Month index 1 is February, and 2024 is a leap year, so the 31st becomes the 29th.
		wheel(pop, 1).setCurrentItem(1);
		assertEquals("leap February", "2024-2-29", confirm(pop));
		// One year back is 2023, whose February has 28 days, so the 29th becomes the 28th.
		wheel(pop, 0).setCurrentItem(wheel(pop, 0).getCurrentItem() - 1);
		assertEquals("2023-2-28", confirm(pop));
		// Month index 3 is April, and day index 29 is the 30th.
		wheel(pop, 1).setCurrentItem(3);
		wheel(pop, 2).setCurrentItem(29);
		assertEquals("2023-4-30", confirm(pop));
		// April's day wheel has 30 items, so index 30 wraps to index 0, which is reported as day
		// 1.
		wheel(pop, 2).setCurrentItem(30);
		assertEquals("no 31st in April: the day wheel goes round", "2023-4-1", confirm(pop));
	}

	@Test
	public void pickersOpenAtTheGivenTimeAndReportMonthsFromOne() {
		DateTimePickPopwin dateTime = new DateTimePickPopwin(RuntimeEnvironment.getApplication(),
				new DateTimePickPopwin.DateTimeListener() {
					@Override
					public void onDateTimeChange(int year, int month, int day, int hour, int minute) {
						picked.append(year).append('-').append(month).append('-').append(day).append(' ')
								.append(hour).append(':').append(minute);
					}
				}, 2024, 11, 25, 23, 59);
		// Month 11 is passed and reported as 12.
		assertEquals("2024-12-25 23:59", confirm(dateTime));

		DatePickPopwin birthday = new DatePickPopwin(RuntimeEnvironment.getApplication(),
				new DatePickPopwin.DateListener() {
					@Override
					public void onDateChange(int year, int month) {
						picked.append(year).append('-').append(month);
					}
				}, 1995, 0);
		assertEquals("1995-1", confirm(birthday));
		WheelView years = wheel(birthday, 0);
		// Index 1000 is beyond the year wheel's items, so the selection and the report stay at
		// 1995.
		years.setCurrentItem(1000);
		assertEquals("1995-1", confirm(birthday));
		// This index is the wheel's last year, and it gives the current calendar year.
		years.setCurrentItem(Calendar.getInstance().get(Calendar.YEAR) - DatePickPopwin.START_YEAR);
		assertEquals("the last year is this year", Calendar.getInstance().get(Calendar.YEAR) + "-1", confirm(birthday));
	}

	@Test
	public void endTimeStaysAfterTheBeginTime() {
		BeginEndTimePickPopwin pop = new BeginEndTimePickPopwin(RuntimeEnvironment.getApplication(),
				new BeginEndTimePickPopwin.BeginEndTimeListener() {
					@Override
					public void onBeginEndTimeChange(int begin, int end) {
						picked.append(BeginEndTimeUtil.BEGIN_TIME_STR[begin]).append('-')
								.append(BeginEndTimeUtil.END_TIME_STR[end]);
					}
				}, 8, 22);
		// 8 and 22 are indexes into BEGIN_TIME_STR and END_TIME_STR, which print as 08:00 and
		// 22:00.
		assertEquals("08:00-22:00", confirm(pop));
		// With the begin time at 22:00, the end moves to 23:00 so it still falls after the begin.
		wheel(pop, 0).setCurrentItem(22);
		assertEquals("22:00-23:00", confirm(pop));
		// Moving the begin time earlier leaves the end at 23:00, since it is still later.
		wheel(pop, 0).setCurrentItem(10);
		assertEquals("an end still after the begin stays", "10:00-23:00", confirm(pop));
	}
}
