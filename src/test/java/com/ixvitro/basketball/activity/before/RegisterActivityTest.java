/*
 * Walks the registration flow through AccountScreens: a new phone ends on MainActivity, while a
 * phone already registered is refused at the phone step and its spent code at the code step. Each
 * test builds its own AccountScreens, and the @After method closes whatever it opened.
 */
package com.ixvitro.basketball.activity.before;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.ixvitro.basketball.AppTestSupport;
import com.ixvitro.server.StandInApiServer;
import com.lanqiuke.basketballer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Registration: phone, the code the server sent, alias and password, then the home. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

	private AccountScreens screens;

	@After
	public void close() {
		screens.closeAll();
	}

	@Test
	public void aNewUserRegistersAndReachesTheHome() throws Exception {
		screens = new AccountScreens();
		assertEquals(MainActivity.class.getName(),
				screens.register("13800000101", "secret88").getComponent().getClassName());
	}

	@Test
	public void aPhoneRegisteredBeforeIsRefused() throws Exception {
		screens = new AccountScreens();
		screens.register("13800000102", "secret88");
		// The code used for the first registration; the checks below compare against it.
		String oldCode = StandInApiServer.lastSmsCode("13800000102");

		Activity screen = screens.open(RegisterActivity.class);
		AccountScreens.type(screen, R.id.et_phone_number, "13800000102");
		// follow takes the screen that iv_next started, the code step, even though the server
		// refused the phone.
		screen = screens.follow(AccountScreens.clickOn(screen, R.id.iv_next));
		AppTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, AccountScreens.WAIT);
		assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
		// lastSmsCode still returns the old value, so the refusal came before any code was sent.
		assertEquals("no new code is sent", oldCode, StandInApiServer.lastSmsCode("13800000102"));

		// the code that registered the phone does not pass the code step again
		AccountScreens.type(screen, R.id.et_input_code, oldCode);
		AccountScreens.clickOn(screen, R.id.iv_next);
		// Waits for this exact text because the earlier toast stays the latest one until the new
		// one appears.
		AppTestSupport.idleUntil(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()), AccountScreens.WAIT);
		assertEquals("验证码错误或已失效", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}
}
