/*
 * Drives the phone sign-in screens end to end under Robolectric against StandInApiServer. Each
 * test registers or reaches a login form through AccountScreens, types into fields by view id,
 * clicks, then waits for the activity the screen starts or for a toast. Sent codes are read back
 * with StandInApiServer.lastSmsCode, and a test that asks for a fresh code first keeps the
 * previous one so it can wait until the value changes. A new AccountScreens holds each test's
 * screens and closeAll in the @After method closes them, while every test uses its own phone
 * number.
 */
package com.ixvitro.basketball.activity.before;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.ixvitro.basketball.AppTestSupport;
import com.ixvitro.basketball.activity.personal.ChangePhone2Activity;
import com.ixvitro.basketball.activity.personal.Setting2Activity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.server.StandInApiServer;
import com.lanqiuke.basketballer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Signing in on LoginPhoneActivity, reached from LoginActivity. */
@RunWith(RobolectricTestRunner.class)
public class LoginPhoneActivityTest {

	/**
	 * Holder of the screens a test opens; made anew before each test and closed after it.
	 */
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
	public void signsInWithPasswordAndReachesTheHome() throws Exception {
		// The account must exist before it can sign in; passwordSignIn then brings up the password
		// form.
		screens.register("13800000201", "secret88");
		LoginPhoneActivity screen = screens.passwordSignIn();
		AccountScreens.type(screen, R.id.et_phone, "13800000201");
		AccountScreens.type(screen, R.id.et_password, "secret88");
		AccountScreens.clickOn(screen, R.id.ibtn_login);
		// Success is judged by the next activity the sign-in screen starts, which must be
		// MainActivity.
		assertEquals(MainActivity.class.getName(), AccountScreens.awaitStart(screen).getComponent().getClassName());
	}

	@Test
	public void aWrongPasswordShowsTheServersMessageAndNoHome() throws Exception {
		screens.register("13800000202", "secret88");
		LoginPhoneActivity screen = screens.passwordSignIn();
		AccountScreens.type(screen, R.id.et_phone, "13800000202");
		// Same phone, with a password that differs only in its last two digits.
		AccountScreens.type(screen, R.id.et_password, "secret99");
		AccountScreens.clickOn(screen, R.id.ibtn_login);
		// LoginActivity lies beneath, so BaseObserver hands code 2002 to the presenter instead of a logout
		AppTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, AccountScreens.WAIT);
		// The toast carries the server's refusal text as shown.
		assertEquals("认证失败，密码错误", ShadowToast.getTextOfLatestToast());
		// getNextStartedActivity returns null when the screen started nothing, so no home was
		// opened.
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void signsInWithTheCodeTheServerSentAndReachesTheHome() throws Exception {
		screens.register("13800000203", "secret88");
		// Reached by tapping the phone icon on LoginActivity, which opens the form with the code
		// field.
		LoginPhoneActivity screen = screens.follow(
				AccountScreens.clickOn(screens.open(LoginActivity.class), R.id.iv_phone_login));
		AccountScreens.type(screen, R.id.et_phone, "13800000203");
		// The code sent at registration, kept so the wait below can tell when a new one has been
		// issued.
		String registerCode = StandInApiServer.lastSmsCode("13800000203");
		AccountScreens.clickOn(screen, R.id.tv_getVerificationCode);
		// Waits until the server's last code for the phone differs from the registration one,
		// meaning the tap's request was served.
		AppTestSupport.idleUntil(() -> !registerCode.equals(StandInApiServer.lastSmsCode("13800000203")), AccountScreens.WAIT);
		// Read after the wait, so it is the newly sent code.
		AccountScreens.type(screen, R.id.et_verificationCode, StandInApiServer.lastSmsCode("13800000203"));
		AccountScreens.clickOn(screen, R.id.ibtn_login);
		assertEquals(MainActivity.class.getName(), AccountScreens.awaitStart(screen).getComponent().getClassName());
	}

	@Test
	public void aCodeThatWasNotSentIsRefused() throws Exception {
		screens.register("13800000204", "secret88");
		LoginPhoneActivity screen = screens.follow(
				AccountScreens.clickOn(screens.open(LoginActivity.class), R.id.iv_phone_login));
		AccountScreens.type(screen, R.id.et_phone, "13800000204");
		// no code was asked for on this screen; the one that registered the phone is spent
		AccountScreens.type(screen, R.id.et_verificationCode, StandInApiServer.lastSmsCode("13800000204"));
		AccountScreens.clickOn(screen, R.id.ibtn_login);
		AppTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, AccountScreens.WAIT);
		// Reusing the spent code yields this refusal toast and no screen change.
		assertEquals("验证码错误或已失效", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	/**
	 * QQ sign-in: this device's QQ user is bound to no phone, so the app asks for one (a Hong Kong
	 * number, its prefix picked from the server's list); with the phone's code and a new password the account is made
	 * with that prefix and the home opens, as it does at the next launch; the next QQ sign-in goes straight home.
	 */
	@Test
	public void aNewQqUserBindsAPhoneSetsAPasswordAndNextTimeSignsInAtOnce() throws Exception {
		// The sign-in records its platform in GlobalData.platformName before the binding screen
		// opens.
		BindingPhoneActivity bind = screens.follow(AccountScreens.clickOn(screens.open(LoginActivity.class), R.id.iv_qq));
		assertEquals("QQ", GlobalData.platformName);
		ChooseAreaActivity areas = screens.follow(AccountScreens.clickOn(bind, R.id.ll_phone_ll));
		// The area list comes from the server, so the test waits until the wanted entry is visible
		// before tapping it.
		assertTrue(AppTestSupport.idleUntil(() -> AppTestSupport.visibleTexts(areas).contains("中国香港"), AccountScreens.WAIT));
		AppTestSupport.tap(areas, "中国香港");
		// Picking an entry finishes the chooser and writes its prefix back to the binding screen's
		// area label.
		assertTrue(areas.isFinishing());
		assertEquals("+852", ((TextView) bind.findViewById(R.id.tv_phone_area)).getText().toString());
		AccountScreens.type(bind, R.id.et_phone, "13800000401");
		AccountScreens.clickOn(bind, R.id.tv_getcode);
		// No code existed for this phone before, so any non-null value means the request was
		// served.
		assertTrue(AppTestSupport.idleUntil(() -> StandInApiServer.lastSmsCode("13800000401") != null, AccountScreens.WAIT));
		AccountScreens.type(bind, R.id.et_code, StandInApiServer.lastSmsCode("13800000401"));
		// A correct code leads on to the password screen, since the new account still needs a
		// password.
		BindingPhoneSetPassActivity password = screens.follow(AccountScreens.clickOn(bind, R.id.iv_sure));
		AccountScreens.type(password, R.id.et_password_sure, "secret88");
		AccountScreens.type(password, R.id.et_password_sure2, "secret88");
		AccountScreens.clickOn(password, R.id.iv_complete);
		assertEquals(MainActivity.class.getName(), AccountScreens.awaitStart(password).getComponent().getClassName());
		// Waits for the user's info to load before opening a screen that shows the account's area
		// prefix.
		assertTrue(AppTestSupport.idleUntil(() -> GlobalData.myUserInfoDTO != null, AccountScreens.WAIT));
		assertEquals("+852", ((TextView) screens.open(ChangePhone2Activity.class).findViewById(R.id.tv_areaNum)).getText().toString());
		// relaunch returns the class name of the screen the app opens on start; the home means the
		// sign-in was kept.
		assertEquals(MainActivity.class.getName(), screens.relaunch());

		// A fresh LoginActivity; no binding step this time, the tap alone must start MainActivity.
		LoginActivity again = (LoginActivity) AccountScreens.clickOn(screens.open(LoginActivity.class), R.id.iv_qq);
		assertEquals(MainActivity.class.getName(), AccountScreens.awaitStart(again).getComponent().getClassName());
	}

	/** WeChat sign-in after signing out: binding the registered phone signs its user in, and so does the next launch. */
	@Test
	public void aWeChatUserWhoBindsHisPhoneIsSignedInAgainAtTheNextLaunch() throws Exception {
		// register returns the intent it ended on, used here to open the home as a live screen.
		Activity home = screens.open(MainActivity.class, screens.register("13800000101", "secret88"));
		// Signing out from the settings makes the home start the login screen, which follow picks
		// up next.
		AccountScreens.clickOn(screens.open(Setting2Activity.class), R.id.tv_exit);
		// follow(home) returns the screen the home started after signing out, where the WeChat
		// icon is tapped.
		BindingPhoneActivity bind = screens.follow(AccountScreens.clickOn(screens.follow(home), R.id.iv_winxin));
		// The registration code, kept so the wait below can detect the newly sent one.
		String registerCode = StandInApiServer.lastSmsCode("13800000101");
		AccountScreens.type(bind, R.id.et_phone, "13800000101");
		AccountScreens.clickOn(bind, R.id.tv_getcode);
		assertTrue(AppTestSupport.idleUntil(() -> !registerCode.equals(StandInApiServer.lastSmsCode("13800000101")), AccountScreens.WAIT));
		AccountScreens.type(bind, R.id.et_code, StandInApiServer.lastSmsCode("13800000101"));
		// Binding a phone that already has an account signs into it directly, with no password
		// screen between.
		assertEquals(MainActivity.class.getName(), AccountScreens.awaitStart(AccountScreens.clickOn(bind, R.id.iv_sure)).getComponent().getClassName());
		assertEquals(MainActivity.class.getName(), screens.relaunch());
	}
}
