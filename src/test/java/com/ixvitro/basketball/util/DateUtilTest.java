/*
 * Checks DateUtil's formatters and parsers against the exact layouts that callers cut up by offset
 * or build by hand, and checks its relative-time wording step by step. Fixed instants come from
 * at(), which builds them in the default time zone, so the expected strings match whatever zone
 * the tests run in.
 */
package com.ixvitro.basketball.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/** The layouts screens cut up or parse back (fixed offsets, split at the space, unpadded input). */
@RunWith(RobolectricTestRunner.class)
public class DateUtilTest {

	private static long at(int year, int month, int day, int hour, int minute) {
		// Calendar months are 0-based, so at(2024, 3, 5, 9, 7) passes month 2, meaning March.
		return new GregorianCalendar(year, month - 1, day, hour, minute).getTimeInMillis();
	}

	@Test
	public void formatsKeepTheLayoutsCallersCutUp() {
		long t = at(2024, 3, 5, 9, 7);
		// Single-digit fields are zero-padded and seconds are always added, giving "2024-03-05
		// 09:07:00" for 09:07.
		assertEquals("2024-03-05 09:07:00", DateUtil.getLongTime(t));
		assertEquals("2024-03-05", DateUtil.getLongTime3(t));
		assertEquals("2024年03月05日", DateUtil.getLongTime2(t));
		assertEquals("2024-03-05 09:07", DateUtil.getLongTime5(t));
		assertEquals("2024-03-05 09:07", DateUtil.getLongHourTime(t));
		assertEquals("09:07", DateUtil.DateToString2(new Date(t)));
		assertEquals("2024.03.05", DateUtil.getDateToString(t, "yyyy.MM.dd"));

		// AddEngagementActivity reads "now" at offsets 0-4, 5-7, 8-10, 11-13, 14-16
		String now = DateUtil.getLongHourNow();
		Calendar c = Calendar.getInstance();
		assertTrue(now, now.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
		assertEquals(c.get(Calendar.YEAR), Integer.parseInt(now.substring(0, 4)));
		assertEquals(c.get(Calendar.MONTH) + 1, Integer.parseInt(now.substring(5, 7)));
	}

	@Test
	public void parsingReadsBackWhatThePickersBuild() {
		long t = at(2024, 3, 5, 9, 7);
		// A time written with minutes and then parsed must give the same instant back, with no
		// drift from seconds or the time zone.
		assertEquals(t, DateUtil.StringToDateLongHour(DateUtil.getLongHourTime(t)).getTime());
		// FeedbackActivity builds the text without zero padding
		assertEquals(t, DateUtil.StringToDate2("2024-3-5 9:7").getTime());
		// CreateOrModifyEventActivity passes a date with a time after it
		assertEquals(at(2024, 3, 5, 0, 0), DateUtil.StringToDate("2024-03-05 09:07").getTime());
		// Text that cannot be parsed gives null rather than throwing; a date without a time fails
		// the parser that needs hours and minutes.
		assertNull(DateUtil.StringToDate("not a date"));
		assertNull(DateUtil.StringToDateLongHour("2024-03-05"));
	}

	@Test
	public void relativeTimesStepFromMinutesToHoursToDaysToTheDate() {
		long now = System.currentTimeMillis();
		// Thirty seconds ago falls below one minute and reads 刚刚.
		assertEquals("刚刚", DateUtil.getStandardDate(String.valueOf(now - 30 * 1000L)));
		// The extra second keeps the elapsed time past the exact boundary, so milliseconds passing
		// during the call cannot drop it to the unit below.
		assertEquals("5分钟前", DateUtil.getStandardDate(String.valueOf(now - 5 * 60 * 1000L - 1000)));
		assertEquals("3小时前", DateUtil.getStandardDate(String.valueOf(now - 3 * 3600 * 1000L - 1000)));
		assertEquals("2天前", DateUtil.getStandardDate(String.valueOf(now - 2 * 86400 * 1000L - 1000)));
		// Ten days is past the day wording, so the plain yyyy-MM-dd date is shown instead.
		long old = now - 10 * 86400 * 1000L;
		assertEquals(DateUtil.getLongTime3(old), DateUtil.getStandardDate(String.valueOf(old)));
		assertEquals("", DateUtil.getStandardDate("abc"));
		// 07:00 to 09:07 is 2 hours 7 minutes, and the extra minutes are dropped, giving 2小时前.
		assertEquals("2小时前", DateUtil.getFeedCurUpdateTime(at(2024, 3, 5, 7, 0), at(2024, 3, 5, 9, 7)));
	}
}
