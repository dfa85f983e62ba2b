/*
 * Signs in a user, then opens the daily sign-in screen twice and presses its button each time. It
 * checks the points shown, the streak text and finally the balance in the points store. The second
 * screen is opened fresh, so its 5积分 must come from the server. Its press must leave both the
 * points and the one-day streak unchanged.
 */
package com.ixvitro.basketball.activity.sign;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.ixvitro.basketball.AppTestSupport;
import com.ixvitro.basketball.LiveAreaScreens;
import com.ixvitro.basketball.activity.before.AccountScreens;
import com.ixvitro.basketball.activity.integral.IntegralStoreMainActivity;
import com.lanqiuke.basketballer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The daily sign-in earns the first day's points, once a day, and they reach the user's points. */
@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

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
	public void signingInEarnsPointsAndASecondSignInTheSameDayEarnsNothing() throws Exception {
		LiveAreaScreens.signIn(screens, "13800003601");
		SignInActivity screen = screens.open(SignInActivity.class);
		assertTrue(LiveAreaScreens.shows(screen, "0积分"));
		AccountScreens.clickOn(screen, R.id.img_signIn);
		assertTrue(LiveAreaScreens.shows(screen, "5积分"));
		assertTrue(AppTestSupport.visibleTexts(screen).contains("已连续签到1天"));

		SignInActivity again = screens.open(SignInActivity.class);
		assertTrue(LiveAreaScreens.shows(again, "5积分"));
		AccountScreens.clickOn(again, R.id.img_signIn);
		// Moves the clock 2 s so any response to the second press is handled before the checks.
		AppTestSupport.advance(2000);
		assertTrue(LiveAreaScreens.shows(again, "5积分"));
		assertTrue(AppTestSupport.visibleTexts(again).contains("已连续签到1天"));

		// the points reached the user's points, which the points store shows
		Activity store = screens.open(IntegralStoreMainActivity.class);
		TextView points = store.findViewById(R.id.integral_store_my_jifen_number);
		// The store's balance is polled, as it fills in after the screen opens.
		assertTrue(AppTestSupport.idleUntil(() -> "5".contentEquals(points.getText()), AccountScreens.WAIT));
	}
}
