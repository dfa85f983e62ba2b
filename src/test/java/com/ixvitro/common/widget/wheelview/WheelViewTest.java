/*
 * Runs WheelView in Robolectric without a window: it sets items directly and feeds hand-made touch
 * events. The first test covers selection bounds, change reports, cyclic wrapping and what happens
 * when the adapter shrinks. The second measures the wheel to get a row height, then checks that
 * drags move the selection by whole rows and stop at the ends unless the wheel is cyclic.
 */
package com.ixvitro.common.widget.wheelview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

	/**
	 * NumberStringAdapter(1, count) gives count items at indexes 0 to count-1; with 12 items, a
	 * cyclic -1 becomes 11.
	 */
	private static WheelView wheel(int count, boolean cyclic) {
		WheelView wheel = new WheelView(RuntimeEnvironment.getApplication());
		wheel.setAdapter(new NumberStringAdapter(1, count, null, null));
		wheel.setCyclic(cyclic);
		return wheel;
	}

	@Test
	public void selectionStaysWithinTheItemsAndChangesAreReported() {
		final List<String> changes = new ArrayList<>();
		WheelView wheel = wheel(12, false);
		wheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView w, int oldValue, int newValue) {
				changes.add(oldValue + ">" + newValue);
			}
		});
		// Setting 5 a second time reports nothing. 12 and -1 fall outside 0 to 11 on a non-cyclic
		// wheel and are ignored, so only "0>5" is recorded.
		wheel.setCurrentItem(5);
		wheel.setCurrentItem(5);
		wheel.setCurrentItem(12);
		wheel.setCurrentItem(-1);
		assertEquals(5, wheel.getCurrentItem());
		assertEquals("[0>5]", changes.toString());

		wheel.setCyclic(true);
		// Cyclic indexes wrap by the item count: -1 becomes 11, and 13 becomes 13 - 12 = 1.
		wheel.setCurrentItem(-1);
		assertEquals(11, wheel.getCurrentItem());
		wheel.setCurrentItem(13);
		assertEquals(1, wheel.getCurrentItem());

		// fewer items (a shorter month): the selection falls on the new last item
		wheel.setCurrentItem(10);
		// The selection is at 10 when the adapter shrinks to 9 items (indexes 0 to 8), so it moves
		// to 8.
		wheel.setAdapter(new NumberStringAdapter(1, 9, null, null));
		assertEquals(8, wheel.getCurrentItem());
	}

	/**
	 * All three events share x = 10, so only the vertical distance between fromY and toY moves the
	 * wheel.
	 */
	private static void drag(WheelView wheel, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
		wheel.onTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 10, toY, 0));
		wheel.onTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, toY, 0));
	}

	@Test
	public void draggingMovesBySteadyRowsAndStopsAtTheEnds() {
		WheelView wheel = wheel(10, false);
		wheel.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// The measured height is taken as five rows. The drags below are given in multiples of
		// this height.
		int row = wheel.getMeasuredHeight() / 5;
		assertTrue(row > 0);

		// Moving the finger up two rows from item 0 selects item 2.
		drag(wheel, 1000, 1000 - 2 * row);
		assertEquals("two rows up selects two items on", 2, wheel.getCurrentItem());
		// From item 2, twenty rows would reach 22, which stops at 9; then thirty rows down from 9
		// stops at 0.
		drag(wheel, 1000, 1000 - 20 * row);
		assertEquals("stops at the last item", 9, wheel.getCurrentItem());
		drag(wheel, 0, 30 * row);
		assertEquals("stops at the first item", 0, wheel.getCurrentItem());

		WheelView cyclic = wheel(10, true);
		// The cyclic wheel reuses the first wheel's row height. One row down from item 0 wraps to
		// the last item, 9.
		drag(cyclic, 1000, 1000 + row);
		assertEquals("a cyclic wheel goes round", 9, cyclic.getCurrentItem());
	}
}
