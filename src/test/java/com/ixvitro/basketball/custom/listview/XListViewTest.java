/*
 * Puts an XListView with three rows into a bare activity and counts its listener's refresh and
 * load-more calls. Raw touch events drive the pull-down refresh, and clicks on the footer view
 * drive the paging.
 */
package com.ixvitro.basketball.custom.listview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XListViewTest {

	private XListView list;
	private int refreshes;
	private int loads;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		list = new XListView(activity);
		list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
				new String[]{"a", "b", "c"}));
		list.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				refreshes++;
			}

			@Override
			public void onLoadMore() {
				loads++;
			}
		});
		activity.setContentView(list);
		// Measures and lays out the list at 480x800 at once, so the touch tests run on a sized
		// list.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
	}

	@Test
	public void pullingTheListDownFarEnoughRefreshes() {
		long t = SystemClock.uptimeMillis();
		// A 20-pixel drag, from y 100 to 120, must not refresh. The 300-pixel drag below, from 100
		// to 400, must.
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 120, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 120, 0));
		assertEquals("a short pull does not refresh", 0, refreshes);

		list.onTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_DOWN, 100, 100, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_MOVE, 100, 400, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 400, 0));
		assertEquals(1, refreshes);
	}

	@Test
	public void loadMoreOnlyAfterItIsEnabledAndOnceUntilStopped() {
		// Takes the view at the adapter's last position as the footer.
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		footer.performClick();
		assertEquals("not enabled yet", 0, loads);

		list.setPullLoadEnable(true);
		// The second click comes while loading is still in progress and adds nothing; stopLoadMore
		// re-arms the footer.
		footer.performClick();
		footer.performClick();
		assertEquals(1, loads);
		list.stopLoadMore();
		footer.performClick();
		assertEquals(2, loads);

		list.stopLoadMore();
		// With load-more turned off, the footer stops calling the listener.
		list.setPullLoadEnable(false);
		footer.performClick();
		assertEquals("no more pages", 2, loads);
	}
}
