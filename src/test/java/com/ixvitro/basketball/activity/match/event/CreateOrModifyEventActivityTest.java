package com.ixvitro.basketball.activity.match.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixvitro.basketball.AppTestSupport;
import com.ixvitro.basketball.activity.before.AccountScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
		EventScreens.fillEvent(screen, "无效验证码杯", "13800001902", sent.equals("000000") ? "111111" : "000000");
		AppTestSupport.idleUntil(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()), AccountScreens.WAIT);
		assertEquals("验证码错误或已失效", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}
}
