/*
 * Drives QuickAlphabeticBar with raw touch events and checks that the touched letter appears over
 * the activity and that the attached list jumps to that letter's first row. The bar maps each y
 * position to a letter through the height set on it and looks the letter up in the index map.
 * Letters missing from the map move nothing.
 */
package com.ixvitro.basketball.widget.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.ixvitro.basketball.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuickAlphabeticBarTest {

	@Test
	public void touchedLetterShowsAndMovesTheListToItsFirstRow() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<Integer> selections = new ArrayList<>();
		// This ListView records each setSelection call instead of scrolling, so the test can read
		// the jumps in order.
		ListView list = new ListView(activity) {
			@Override
			public void setSelection(int position) {
				selections.add(position);
			}
		};
		QuickAlphabeticBar bar = new QuickAlphabeticBar(activity);
		bar.init(activity);
		bar.setListView(list);
		// Only # and B have rows, at positions 0 and 4.
		HashMap<String, Integer> firstRows = new HashMap<>();
		firstRows.put("#", 0);
		firstRows.put("B", 4);
		bar.setAlphaIndexer(firstRows);
		// 27 letters, "#" first, 10 px each
		bar.setHight(270);

		long t = SystemClock.uptimeMillis();
		// y=25 is in the third 10 px band (# A B), so the finger is on B.
		bar.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 25, 0));
		assertTrue(AppTestSupport.visibleTexts(activity).contains("B"));
		// y=35 falls on C, which has no entry in the map, so no selection is recorded; y=5 then
		// falls back on #.
		bar.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 5, 35, 0));
		bar.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 5, 5, 0));
		bar.onTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 5, 5, 0));
		// B, then C (no contact: the list stays), then #
		assertEquals("[4, 0]", selections.toString());
		// Lifting the finger hides the letter, leaving no visible text.
		assertTrue(AppTestSupport.visibleTexts(activity).isEmpty());
	}
}
