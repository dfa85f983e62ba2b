package com.ixvitro.basketball.activity.before;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.ixvitro.basketball.AppTestSupport;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.server.StandInApiServer;
import com.lanqiuke.basketballer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Signing in on LoginPhoneActivity (jobs 2 and 3), reached from LoginActivity. */
@RunWith(RobolectricTestRunner.class)
public class LoginPhoneActivityTest {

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
		screens.register("13800000201", "secret88");
		LoginPhoneActivity screen = screens.passwordSignIn();
		AccountScreens.type(screen, R.id.et_phone, "13800000201");
		AccountScreens.type(screen, R.id.et_password, "secret88");
		AccountScreens.clickOn(screen, R.id.ibtn_login);
		assertEquals(MainActivity.class.getName(), AccountScreens.awaitStart(screen).getComponent().getClassName());
	}

	@Test
	public void aWrongPasswordShowsTheServersMessageAndNoHome() throws Exception {
		screens.register("13800000202", "secret88");
		LoginPhoneActivity screen = screens.passwordSignIn();
		AccountScreens.type(screen, R.id.et_phone, "13800000202");
		AccountScreens.type(screen, R.id.et_password, "secret99");
		AccountScreens.clickOn(screen, R.id.ibtn_login);
		// LoginActivity lies beneath, so BaseObserver hands code 2002 to the presenter instead of a logout
		AppTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, AccountScreens.WAIT);
		assertEquals("认证失败，密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void signsInWithTheCodeTheServerSentAndReachesTheHome() throws Exception {
		screens.register("13800000203", "secret88");
		LoginPhoneActivity screen = screens.follow(
				AccountScreens.clickOn(screens.open(LoginActivity.class), R.id.iv_phone_login));
		AccountScreens.type(screen, R.id.et_phone, "13800000203");
		String registerCode = StandInApiServer.lastSmsCode("13800000203");
		AccountScreens.clickOn(screen, R.id.tv_getVerificationCode);
		AppTestSupport.idleUntil(() -> !registerCode.equals(StandInApiServer.lastSmsCode("13800000203")), AccountScreens.WAIT);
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
		assertEquals("验证码错误或已失效", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	/** QQ sign-in (job 4): the authorization for this device's QQ user goes on to the server's third-party check. */
	@Test
	public void aQqSignInAsksTheServerForThisDevicesQqUser() throws Exception {
		LoginActivity screen = screens.open(LoginActivity.class);
		AccountScreens.clickOn(screen, R.id.iv_qq);
		// the wait dialog shows until the check answers
		assertTrue(AppTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null, AccountScreens.WAIT));
		assertTrue(AppTestSupport.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), AccountScreens.WAIT));
		assertEquals("QQ", GlobalData.platformName);
		assertFalse(GlobalData.openID.isEmpty());
	}
}
