/*
 * Walks the forgot-password screens against the test server. reset() requests a code, waits for a
 * new SMS code the server recorded for the phone, types it, and sets the new password on the
 * screen that follows. One test then signs in with the new password from the sign-in screen that
 * is still open. The other opens the home with the intent saved at registration and expects to be
 * sent back to sign-in.
 */
package com.ixvitro.basketball.activity.before;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.ixvitro.basketball.AppTestSupport;
import com.ixvitro.server.StandInApiServer;
import com.lanqiuke.basketballer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A forgotten password: a code, a new password, then what the old and the new password do. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest {

	private AccountScreens screens;

	@Before
	public void open() throws Exception {
		screens = new AccountScreens();
	}

	@After
	public void close() {
		screens.closeAll();
	}

	@Test
	public void aResetPasswordSignsIn() throws Exception {
		screens.register("13800000301", "secret88");
		LoginPhoneActivity signIn = screens.passwordSignIn();
		Activity forget = screens.follow(AccountScreens.clickOn(signIn, R.id.tv_forget_password));
		reset(forget, "13800000301", "newpass66");
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// Finishing the reset is expected to close the forgot-password screen as well as the reset
		// screen.
		assertTrue("the forgot-password screen closes too", forget.isFinishing());

		AccountScreens.type(signIn, R.id.et_phone, "13800000301");
		AccountScreens.type(signIn, R.id.et_password, "newpass66");
		AccountScreens.clickOn(signIn, R.id.ibtn_login);
		assertEquals(MainActivity.class.getName(), AccountScreens.awaitStart(signIn).getComponent().getClassName());
	}

	@Test
	public void aHomeStillUsingTheOldPasswordIsSignedOut() throws Exception {
		// Keeps the intent of the screen registration reached, so it can be reused below as the
		// home's intent.
		Intent home = screens.register("13800000302", "secret88");
		reset(screens.open(ForgetPwdActivity.class), "13800000302", "newpass66");
		ShadowToast.reset();
		// no sign-in screen is open, so the server's 2002 becomes a logout event
		LoginActivity.isExist = false;

		Activity main = screens.open(MainActivity.class, home);
		assertEquals(LoginActivity.class.getName(), AccountScreens.awaitStart(main).getComponent().getClassName());
		assertEquals("密码错误，请重新登录", ShadowToast.getTextOfLatestToast());
	}

	private void reset(Activity forget, String phone, String password) throws Exception {
		// The code sent at registration is read first, so the wait below ends only when a newer
		// code arrives. This relies on the phone having been registered, because before must not
		// be null.
		String before = StandInApiServer.lastSmsCode(phone);
		AccountScreens.type(forget, R.id.et_phone, phone);
		AccountScreens.clickOn(forget, R.id.tv_getcode);
		AppTestSupport.idleUntil(() -> !before.equals(StandInApiServer.lastSmsCode(phone)), AccountScreens.WAIT);
		AccountScreens.type(forget, R.id.et_code, StandInApiServer.lastSmsCode(phone));
		// The sure button starts the new-password screen, which follow() opens.
		Activity reset = screens.follow(AccountScreens.clickOn(forget, R.id.iv_sure));
		AccountScreens.type(reset, R.id.et_password_sure, password);
		AccountScreens.type(reset, R.id.et_password_sure2, password);
		AccountScreens.clickOn(reset, R.id.iv_complete);
		// Only waits for the reset screen to finish and asserts nothing; callers check the toast
		// themselves.
		AppTestSupport.idleUntil(reset::isFinishing, AccountScreens.WAIT);
	}
}
