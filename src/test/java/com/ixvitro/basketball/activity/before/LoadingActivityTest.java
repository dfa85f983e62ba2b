/*
 * Starts the app through LoadingActivity, dismisses the privacy popup, and checks which screen it
 * opens next. With no saved account it opens LoginActivity; when an earlier sign-in saved one, it
 * opens MainActivity. next() advances time in 500 ms steps, for up to AccountScreens.WAIT, until
 * an activity start is queued, then returns that activity's class name. The first test sets up
 * without AccountScreens, so it clears only the two account fields it relies on and sets isFist in
 * the first preferences to false.
 */
package com.ixvitro.basketball.activity.before;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvitro.basketball.AppTestSupport;
import com.ixvitro.basketball.data.GlobalData;
import com.lanqiuke.basketballer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

	/** Lets launch time pass (the operator's screen ad counts down first) until the launcher opens the next screen. */
	private static String next(LoadingActivity loading) throws Exception {
		AppTestSupport.idleUntil(() -> {
			AppTestSupport.advance(500);
			return shadowOf(loading).peekNextStartedActivity() != null;
		}, AccountScreens.WAIT);
		// If nothing started in time, getNextStartedActivity returns null and this line throws,
		// which fails the test.
		return shadowOf(loading).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void withNoSavedAccountTheAppShowsTheScreenAdThenReachesTheSignInScreen() throws Exception {
		AppTestSupport.server();
		AppTestSupport.grantPermissions();
		// a fresh start: nobody is signed in (statics outlive other tests in this JVM)
		GlobalData.curAccount = null;
		GlobalData.myUserInfoDTO = null;
		// not the first run: the guide pages were seen
		RuntimeEnvironment.getApplication().getSharedPreferences("first", Context.MODE_PRIVATE)
				.edit().putBoolean("isFist", false).commit();

		// Built directly rather than through AccountScreens, so nothing destroys this screen at
		// the end of the test.
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		// The 100 ms advance lets the privacy popup appear before it is read as the latest popup.
		AppTestSupport.advance(100);
		PopupWindow privacy = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertNotNull("the privacy prompt shows first", privacy);
		privacy.getContentView().findViewById(R.id.tv_iKnow).performClick();

		// The countdown label must reach a text starting with 跳过, with 100 ms of time passing on
		// each poll, before the next screen is checked.
		TextView countdown = loading.findViewById(R.id.tv_skipe_time);
		assertTrue(AppTestSupport.idleUntil(() -> {
			AppTestSupport.advance(100);
			return countdown.getText().toString().startsWith("跳过");
		}, AccountScreens.WAIT));
		assertEquals(LoginActivity.class.getName(), next(loading));
	}

	@Test
	public void theAccountSavedAtSignInSignsInAtLaunchAndOpensTheHome() throws Exception {
		AccountScreens screens = new AccountScreens();
		try {
			screens.register("13800009001", "secret88");
			LoginPhoneActivity signIn = screens.passwordSignIn();
			AccountScreens.type(signIn, R.id.et_phone, "13800009001");
			AccountScreens.type(signIn, R.id.et_password, "secret88");
			AccountScreens.clickOn(signIn, R.id.ibtn_login);
			// Waits for the sign-in to start its next screen, so the account is saved before the
			// app is restarted.
			AccountScreens.awaitStart(signIn);
			// the app is started again later: only the saved account is left
			screens.closeAll();

			LoadingActivity loading = screens.open(LoadingActivity.class);
			AppTestSupport.advance(100);
			shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
					.findViewById(R.id.tv_iKnow).performClick();
			// Sign-in at launch is confirmed through GlobalData.myUserInfoDTO, which closeAll had
			// just cleared.
			assertTrue(AppTestSupport.idleUntil(() -> GlobalData.myUserInfoDTO != null, AccountScreens.WAIT));
			assertEquals("13800009001", GlobalData.myUserInfoDTO.getLoginName());
			assertEquals(MainActivity.class.getName(), next(loading));
		} finally {
			// Runs on every outcome so that a failure cannot leave this account signed in for
			// later tests.
			screens.closeAll();
		}
	}
}
