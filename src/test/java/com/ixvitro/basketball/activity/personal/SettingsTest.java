/*
 * Covers Setting2Activity with a freshly registered user for each test. The do-not-disturb switch
 * is turned on, the local settings are wiped, and a new sign-in must bring the switch state back
 * from the server. A changed password leaves the profile loading and a relaunch landing on the
 * main screen. The user agreement and privacy policy rows open MyWebviewActivity on ApiAddress's
 * pages.
 */
package com.ixvitro.basketball.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.ixvitro.basketball.AppTestSupport;
import com.ixvitro.basketball.activity.before.AccountScreens;
import com.ixvitro.basketball.activity.before.LoginPhoneActivity;
import com.ixvitro.basketball.activity.before.MainActivity;
import com.ixvitro.basketball.activity.before.MyWebviewActivity;
import com.ixvitro.basketball.activity.personal.personal2.PersonInfo2Activity;
import com.ixvitro.basketball.datebase.base.SysSettingDao;
import com.ixvitro.basketball.network.ApiAddress;
import com.lanqiuke.basketballer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The do-not-disturb switch of Setting2Activity is kept by the server; the password is changed; the agreement pages open. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private static int nextPhone = 7201;

	private AccountScreens screens;

	@Before
	public void open() throws Exception {
		screens = new AccountScreens();
		screens.register("138000" + nextPhone++, "secret88");
	}

	@After
	public void close() {
		// Clears the locally kept settings so one test's switch state cannot reach the next
		// through the database.
		SysSettingDao.getIntance().Delete(null, null);
		screens.closeAll();
	}

	@Test
	public void aChangedSwitchIsSavedAndShowsAgainOnAFreshSignIn() throws Exception {
		// 我的 → 设置: the switch reads what it does
		MainActivity home = screens.open(MainActivity.class);
		AccountScreens.clickOn(home, R.id.rl_tab4);
		// follow returns the screen started by the settings icon on the 我的 tab.
		Activity settings = screens.follow(AccountScreens.clickOn(home, R.id.img_set));
		assertTrue(AppTestSupport.visibleTexts(settings).contains("消息免打扰"));
		AccountScreens.clickOn(settings, R.id.img_disturb);
		// The tap shows the open drawable at once, before the save request is answered.
		assertEquals(R.drawable.switch_open, shown(settings));
		AppTestSupport.idleUntil(() -> false, 1500); // the save request finishes in the background

		// another phone: nothing kept on the device, the settings come from the server at sign-in
		SysSettingDao.getIntance().Delete(null, null);
		// The counter was bumped after registering, so minus one gives this test's number, for
		// example 1380007201.
		String phone = "138000" + (nextPhone - 1);
		LoginPhoneActivity signIn = screens.passwordSignIn();
		AccountScreens.type(signIn, R.id.et_phone, phone);
		AccountScreens.type(signIn, R.id.et_password, "secret88");
		AccountScreens.clickOn(signIn, R.id.ibtn_login);
		// A stored settings row with a nonzero id shows that sign-in wrote the server's settings
		// to the device.
		assertTrue(AppTestSupport.idleUntil(() -> SysSettingDao.getIntance().getSysSetting().getId() != 0,
				AccountScreens.WAIT));

		// A newly opened settings screen reads that row and shows the switch as on.
		assertEquals(R.drawable.switch_open, shown(screens.open(Setting2Activity.class)));
	}

	/** 修改密码: the session goes on under the new password, and the next launch signs in with it. */
	@Test
	public void aChangedPasswordKeepsTheSessionAndSignsInAtTheNextLaunch() throws Exception {
		Activity settings = screens.open(Setting2Activity.class);
		Activity change = screens.follow(AccountScreens.clickOn(settings, R.id.rl_resetPwd));
		AccountScreens.type(change, R.id.old_pwd, "secret88");
		AccountScreens.type(change, R.id.new_pwd, "newpass66");
		AccountScreens.type(change, R.id.new_sure_pwd, "newpass66");
		AccountScreens.clickOn(change, R.id.tv_save);
		// Waits for the change screen to finish, which the test takes as the new password having
		// been saved.
		assertTrue(AppTestSupport.idleUntil(change::isFinishing, AccountScreens.WAIT));

		Activity profile = screens.open(PersonInfo2Activity.class);
		// The profile still loads under the running session. Its name is 球友 plus this test's
		// counter value, for example 球友7201.
		assertTrue(AppTestSupport.idleUntil(() -> AppTestSupport.visibleTexts(profile).contains("球友" + (nextPhone - 1)),
				AccountScreens.WAIT));
		// relaunch returns the class name of the screen the app starts on. MainActivity here means
		// the launch did not stop at a sign-in screen.
		assertEquals(MainActivity.class.getName(), screens.relaunch());
	}

	@Test
	public void theAgreementAndThePrivacyPolicyOpenAsWebPages() throws Exception {
		Activity settings = screens.open(Setting2Activity.class);
		AccountScreens.clickOn(settings, R.id.rl_userAgreement);
		// getNextStartedActivity only reads the intent, so the agreement page itself is never
		// created.
		Intent page = shadowOf(settings).getNextStartedActivity();
		assertEquals(MyWebviewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(ApiAddress.userAgreement, page.getStringExtra("url"));

		AccountScreens.clickOn(settings, R.id.rl_privacyPolicy);
		// The privacy page, by contrast, is actually started, and its title is checked on screen.
		Activity privacy = AppTestSupport.follow(settings);
		assertTrue(AppTestSupport.visibleTexts(privacy).contains("隐私政策"));
		assertEquals(ApiAddress.privacyPolicy, privacy.getIntent().getStringExtra("url"));
		// page fetches each URL's content, showing that both addresses serve pages with the
		// expected titles.
		assertTrue(AppTestSupport.page(ApiAddress.privacyPolicy).contains("隐私政策"));
		assertTrue(AppTestSupport.page(ApiAddress.userAgreement).contains("用户协议"));
	}

	/**
	 * Returns the resource id the switch image's drawable was loaded from, read through its
	 * Robolectric shadow, so it can be compared with R.drawable.switch_open.
	 */
	private static int shown(Activity settings) {
		ImageView img = settings.findViewById(R.id.img_disturb);
		return shadowOf(img.getDrawable()).getCreatedFromResId();
	}
}
