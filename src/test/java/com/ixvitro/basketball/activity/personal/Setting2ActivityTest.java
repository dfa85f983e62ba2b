/*
 * Exercises three ways a session ends: signing out, cancelling the account, and the same account
 * signing in on another device. Each test keeps the home screen open beneath Setting2Activity, so
 * the login screen it starts can be checked. Each test registers its own number through
 * AccountScreens, then inspects the started intent, the toasts, which screens are finishing, and
 * GlobalData. The sign-out test also starts the app again from LoadingActivity to show that no
 * account is remembered.
 */
package com.ixvitro.basketball.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvitro.basketball.AppTestSupport;
import com.ixvitro.basketball.activity.before.AccountScreens;
import com.ixvitro.basketball.activity.before.LoadingActivity;
import com.ixvitro.basketball.activity.before.LoginActivity;
import com.ixvitro.basketball.activity.before.LoginPhoneActivity;
import com.ixvitro.basketball.activity.before.MainActivity;
import com.ixvitro.basketball.activity.before.MyPurseActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.util.MD5Util;
import com.ixvitro.basketball.util.StringUtil;
import com.lanqiuke.basketballer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

/** Signing out (and the next start), being signed out by another device's sign-in, and cancelling the account, with the home open beneath. */
@RunWith(RobolectricTestRunner.class)
public class Setting2ActivityTest {

	/**
	 * Created fresh for each test and closed in close(), so screens from one test are gone before
	 * the next.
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

	/** A new user registers and the home opens. */
	private Activity home(String phone) throws Exception {
		// register returns the intent the app would start after registering. Opening MainActivity
		// with it gives the home as a newly signed-in user sees it.
		Intent home = screens.register(phone, "secret88");
		return screens.open(MainActivity.class, home);
	}

	@Test
	public void signingOutEndsTheSessionAndTheNextStartShowsTheSignInScreen() throws Exception {
		Activity home = home("13800000401");
		Activity settings = screens.open(Setting2Activity.class);
		AccountScreens.clickOn(settings, R.id.tv_exit);

		// The login screen is started from the home below, not from the settings screen, so the
		// wait watches home.
		Intent next = AccountScreens.awaitStart(home);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("the server's answer is shown", "已退出登录", ShadowToast.getTextOfLatestToast());
		assertTrue(home.isFinishing());
		assertTrue(settings.isFinishing());
		// The account held in memory is dropped as well.
		assertNull(GlobalData.curAccount);

		// the app is started again (the guide pages were seen before): the saved account was forgotten
		screens.closeAll();
		// commit() writes synchronously, so LoadingActivity already reads the flag as false when
		// it starts.
		RuntimeEnvironment.getApplication().getSharedPreferences("first", Context.MODE_PRIVATE)
				.edit().putBoolean("isFist", false).commit();
		LoadingActivity loading = screens.open(LoadingActivity.class);
		// Moves the clock 100 ms so the loading screen's popup is shown. The popup is then
		// answered through its tv_iKnow view before anything else is started.
		AppTestSupport.advance(100);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.tv_iKnow).performClick();
		// the operator's screen ad counts down first
		AppTestSupport.idleUntil(() -> {
			// Each poll moves the clock 500 ms, because the countdown only advances with the
			// scheduler. Peeking leaves the intent in place for the assertion below to take.
			AppTestSupport.advance(500);
			return shadowOf(loading).peekNextStartedActivity() != null;
		}, AccountScreens.WAIT);
		assertEquals(LoginActivity.class.getName(), shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
		// No user info was restored from storage on this start.
		assertNull(GlobalData.myUserInfoDTO);
	}

	@Test
	public void aCancelledAccountCanNoLongerSignIn() throws Exception {
		Activity home = home("13800000402");
		Activity settings = screens.open(Setting2Activity.class);
		AccountScreens.clickOn(settings, R.id.rl_accountCancellation);
		// Confirms the dialog by its button text. clickText throws if no view in the dialog shows
		// that text.
		clickText(ShadowDialog.getLatestDialog(), "确定");

		assertEquals(LoginActivity.class.getName(), AccountScreens.awaitStart(home).getComponent().getClassName());
		assertTrue(settings.isFinishing());

		LoginPhoneActivity signIn = screens.passwordSignIn();
		AccountScreens.type(signIn, R.id.et_phone, "13800000402");
		AccountScreens.type(signIn, R.id.et_password, "secret88");
		// Cleared so the wait below only sees the toast produced by this sign-in attempt.
		ShadowToast.reset();
		AccountScreens.clickOn(signIn, R.id.ibtn_login);
		AppTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, AccountScreens.WAIT);
		assertEquals("该账号未注册", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aSignInOnAnotherDeviceSignsThisOneOut() throws Exception {
		Activity home = home("13800000403");
		// Idles for 500 ms with a condition that never holds, so pending work on the home runs
		// before the second sign-in.
		AppTestSupport.idleUntil(() -> false, 500);
		// the same account signs in on another device
		HttpURLConnection other = (HttpURLConnection) new URL(URLSetting.BaseUrl + "/common/user/login?account=13800000403&password="
				+ MD5Util.getMD5String("secret88")).openConnection();
		other.setRequestMethod("POST");
		other.setRequestProperty("Authorization", StringUtil.getAuthorizationOpen("common/user/login"));
		// A 200 response means the server accepted the second sign-in.
		assertEquals(200, other.getResponseCode());

		// Opening another screen is the step after which the test expects the login screen to be
		// started from home, along with the other-device toast.
		screens.open(MyPurseActivity.class);
		assertEquals(LoginActivity.class.getName(), AccountScreens.awaitStart(home).getComponent().getClassName());
		assertEquals("您的账号在其他端登录，请重新登录", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Finds the view showing the text and clicks it. If no view matches, find returns null and
	 * this throws.
	 */
	private static void clickText(Dialog dialog, String text) {
		find(dialog.getWindow().getDecorView(), text).performClick();
	}

	/**
	 * Searches depth-first, checking a view before its children, and returns the first TextView
	 * whose text equals the string, or null. contentEquals compares any CharSequence, so styled
	 * text matches too. Dialog buttons are TextViews, so they are found as well.
	 */
	private static View find(View view, String text) {
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
