/*
 * Drives the phone-change flow through the real screens against the test server. A user registers,
 * confirms the old number with its SMS code on ChangePhone2Activity, then enters and confirms a
 * new number on BindNewPhoneActivity. The SMS codes are read back from StandInApiServer. Each test
 * checks the toast and the signed-in login name, then signs in by password to see which number the
 * account now answers to. BangPhoneActivity's title-bar bind is checked on its own.
 */
package com.ixvitro.basketball.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ixvitro.basketball.AppTestSupport;
import com.ixvitro.basketball.activity.before.AccountScreens;
import com.ixvitro.basketball.activity.before.LoginPhoneActivity;
import com.ixvitro.basketball.activity.before.MainActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.server.StandInApiServer;
import com.lanqiuke.basketballer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Changing the bound phone: the old number's code, then the new number's code. */
@RunWith(RobolectricTestRunner.class)
public class ChangePhoneTest {

	/**
	 * Created fresh for each test in open(). close() calls closeAll() on it, so screens opened by
	 * one test are closed before the next.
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

	/** Walks both steps for the signed-in user and returns the new-number screen after its confirm click. */
	private Activity change(String oldPhone, String newPhone) throws Exception {
		screens.register(oldPhone, "secret88");
		// Waits up to AccountScreens.WAIT for the background registration to fill in the signed-in
		// user's info before the change screen opens.
		AppTestSupport.idleUntil(() -> GlobalData.myUserInfoDTO != null, AccountScreens.WAIT);
		Activity check = screens.open(ChangePhone2Activity.class);
		// Registration already left a code for the old number, so spent must not be null here or
		// the wait below throws. That wait therefore looks for a code that differs from this one,
		// not just for any code.
		String spent = StandInApiServer.lastSmsCode(oldPhone);
		AccountScreens.clickOn(check, R.id.tv_identifyingCode);
		AppTestSupport.idleUntil(() -> !spent.equals(StandInApiServer.lastSmsCode(oldPhone)), AccountScreens.WAIT);
		AccountScreens.type(check, R.id.edit_identifyingCode, StandInApiServer.lastSmsCode(oldPhone));
		Activity bind = screens.follow(AccountScreens.clickOn(check, R.id.tv_sure));
		assertEquals(BindNewPhoneActivity.class, bind.getClass());

		AccountScreens.type(bind, R.id.eidt_newPhone, newPhone);
		AccountScreens.clickOn(bind, R.id.tv_identifyingCode);
		// The new number has had no code yet, so any code at all means the request has arrived.
		AppTestSupport.idleUntil(() -> StandInApiServer.lastSmsCode(newPhone) != null, AccountScreens.WAIT);
		AccountScreens.type(bind, R.id.edit_identifyingCode, StandInApiServer.lastSmsCode(newPhone));
		// Cleared just before the final click, so a caller's toast check can only see what that
		// click produced.
		ShadowToast.reset();
		return AccountScreens.clickOn(bind, R.id.tv_sure);
	}

	/**
	 * Returns the first toast shown after the login click, for example 该账号未注册 for a number without
	 * an account. Resetting before the click keeps an older toast from being read.
	 */
	private String signIn(String phone) throws Exception {
		LoginPhoneActivity screen = screens.passwordSignIn();
		AccountScreens.type(screen, R.id.et_phone, phone);
		AccountScreens.type(screen, R.id.et_password, "secret88");
		ShadowToast.reset();
		AccountScreens.clickOn(screen, R.id.ibtn_login);
		AppTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, AccountScreens.WAIT);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void afterTheChangeOnlyTheNewPhoneSignsIn() throws Exception {
		change("13800009631", "13800009632");
		assertTrue(AppTestSupport.idleUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()), AccountScreens.WAIT));
		// The app's in-memory user now carries the new number as its login name.
		assertEquals("13800009632", GlobalData.myUserInfoDTO.getLoginName());
		// Closes the change screens so the password sign-ins start from fresh screens.
		screens.closeAll();

		assertEquals("该账号未注册", signIn("13800009631"));
		LoginPhoneActivity screen = screens.passwordSignIn();
		AccountScreens.type(screen, R.id.et_phone, "13800009632");
		AccountScreens.type(screen, R.id.et_password, "secret88");
		AccountScreens.clickOn(screen, R.id.ibtn_login);
		// The new number signs in with the unchanged password, and the main screen is started.
		assertEquals(MainActivity.class.getName(), AccountScreens.awaitStart(screen).getComponent().getClassName());
	}

	@Test
	public void aPhoneThatHasAnAccountCannotBeBound() throws Exception {
		// The target number gets its own account first. closeAll then drops its screens before a
		// different user runs the change.
		screens.register("13800009634", "secret88");
		screens.closeAll();
		change("13800009633", "13800009634");
		assertTrue(AppTestSupport.idleUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()), AccountScreens.WAIT));
		// The refused change leaves the signed-in user on the old number.
		assertEquals("13800009633", GlobalData.myUserInfoDTO.getLoginName());
	}

	/** The bind screen: the new number's code, then 绑定 in the title bar binds that number and closes the screen. */
	@Test
	public void theBindScreensTitleButtonBindsTheNewPhone() throws Exception {
		screens.register("13800009635", "secret88");
		AppTestSupport.idleUntil(() -> GlobalData.myUserInfoDTO != null, AccountScreens.WAIT);
		Activity bind = screens.open(BangPhoneActivity.class);
		AccountScreens.type(bind, R.id.bang_phone_et, "13800009636");
		AccountScreens.clickOn(bind, R.id.bangphome_code_btn);
		AppTestSupport.idleUntil(() -> StandInApiServer.lastSmsCode("13800009636") != null, AccountScreens.WAIT);
		AccountScreens.type(bind, R.id.bang_code_et, StandInApiServer.lastSmsCode("13800009636"));
		AccountScreens.clickOn(bind, R.id.common_titlebar_right_iv_btn);
		// The bind screen finishing is taken as the sign that the bind went through.
		assertTrue(AppTestSupport.idleUntil(bind::isFinishing, AccountScreens.WAIT));
		screens.closeAll();
		// The original number no longer has an account after the bind.
		assertEquals("该账号未注册", signIn("13800009635"));
	}
}
