package com.ixvitro.basketball.activity.match.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvitro.basketball.AppTestSupport;
import com.ixvitro.basketball.activity.before.AccountScreens;
import com.ixvitro.basketball.data.dto.ChinaAreaDTO;
import com.lanqiuke.basketballer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Creating an event on CreateOrModifyEventActivity, the form its chooser host embeds. */
@RunWith(RobolectricTestRunner.class)
public class CreateOrModifyEventActivityTest {

	private AccountScreens screens;

	@Before
	public void open() throws Exception {
		screens = new AccountScreens();
		AppTestSupport.freshEventBus();
	}

	@After
	public void close() {
		screens.closeAll();
	}

	@Test
	public void anOrganiserCreatesAnEventAndReachesTheSuccessScreen() throws Exception {
		screens.register("13800001901", "secret88");
		// createEvent requests a code, fills the form with it and returns the intent of the screen
		// the form starts.
		Intent next = EventScreens.createEvent(screens, "厦门春季联赛", "13800001901");
		assertEquals(CreateEventSuccessActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getLongExtra("eventId", 0) > 0);
	}

	@Test
	public void aCodeTheServerDidNotSendIsRefused() throws Exception {
		screens.register("13800001902", "secret88");
		CreateOrModifyEventActivity screen = screens.open(CreateOrModifyEventActivity.class);
		String sent = EventScreens.requestCode(screen, "13800001902");
		AppTestSupport.freshToasts();
		// Whichever of the two six-digit codes differs from the sent code is submitted, so it
		// never matches.
		EventScreens.fillEvent(screen, "无效验证码杯", "13800001902", sent.equals("000000") ? "111111" : "000000");
		AppTestSupport.idleUntil(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()), AccountScreens.WAIT);
		assertEquals("验证码错误或已失效", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void theAreaOpenedAgainTakesAnotherProvinceAfterADistrict() throws Exception {
		screens.register("13800001903", "secret88");
		CreateOrModifyEventActivity screen = screens.open(CreateOrModifyEventActivity.class);
		View root = openArea(screen);
		// The city list is held across the reopen, so its reload can be watched after the province
		// changes.
		ListView cities = root.findViewById(R.id.create_event_lv2);
		EventScreens.choose((ListView) root.findViewById(R.id.create_event_lv1), "福建省");
		EventScreens.choose(cities, "厦门市");
		EventScreens.choose((ListView) root.findViewById(R.id.create_event_lv3), "思明区");
		root.findViewById(R.id.popwin_create_event_sure).performClick();
		// The field joins province, city and district with tabs.
		assertEquals("福建省\t厦门市\t思明区", ((TextView) screen.findViewById(R.id.create_event_city_tv2)).getText().toString());

		// Reopening returns the same popup content view, not a new one.
		assertEquals(root, openArea(screen));
		EventScreens.choose((ListView) root.findViewById(R.id.create_event_lv1), "江苏省");
		// Waits until the city list holds the new province's cities, with 南京市 at position 1,
		// before confirming.
		AppTestSupport.idleUntil(() -> cities.getCount() > 1 && "南京市".equals(((ChinaAreaDTO) cities.getItemAtPosition(1)).name),
				AccountScreens.WAIT);
		root.findViewById(R.id.popwin_create_event_sure).performClick();
		// Taking a new province clears the earlier city and district, leaving both empty between
		// the tabs.
		assertEquals("江苏省\t\t", ((TextView) screen.findViewById(R.id.create_event_city_tv2)).getText().toString());
	}

	private static View openArea(CreateOrModifyEventActivity screen) {
		AccountScreens.clickOn(screen, R.id.create_event_city_tv2);
		// The area field opens a popup, and its content view is returned.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}
}
