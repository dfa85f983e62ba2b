package com.ixvitro.basketball.activity.before;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ixvitro.basketball.AppTestSupport;
import com.ixvitro.basketball.LiveAreaScreens;
import com.ixvitro.basketball.activity.personal.player.PlayerFriendsActivity;
import com.ixvitro.basketball.activity.notice.MatchFollwActivity;
import com.ixvitro.basketball.widget.dialog.NewVersionDialog;
import com.lanqiuke.basketballer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The home's start calls (job 11), the update offer (job 12) and the message centre (job 70). */
@RunWith(RobolectricTestRunner.class)
public class HomeStartTest {

	private AccountScreens screens;

	@Before
	public void open() throws Exception {
		screens = new AccountScreens();
	}

	@After
	public void close() {
		screens.closeAll();
	}

	private MainActivity home(String phone) throws Exception {
		Intent home = screens.register(phone, "secret88");
		return screens.open(MainActivity.class, home);
	}

	private static boolean updateOffered() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d instanceof NewVersionDialog && d.isShowing()
				&& AppTestSupport.visibleTexts(d.getWindow().getDecorView()).toString().contains("新增在线奖励");
	}

	@Test
	public void theHomeOffersTheNewerVersionAndShowsTheUnreadWelcome() throws Exception {
		MainActivity home = home("13800000111");
		View redDot = home.findViewById(R.id.img_redDot);
		assertTrue(AppTestSupport.idleUntil(HomeStartTest::updateOffered, AccountScreens.WAIT));
		assertTrue(AppTestSupport.idleUntil(() -> redDot.getVisibility() == View.VISIBLE, AccountScreens.WAIT));
	}

	@Test
	public void readingTheMessagesClearsTheBadge() throws Exception {
		MainActivity first = home("13800000701");
		assertTrue(AppTestSupport.idleUntil(() -> first.findViewById(R.id.img_redDot).getVisibility() == View.VISIBLE,
				AccountScreens.WAIT));
		Activity centre = screens.open(SystomMessageActivity.class);
		Activity notices = screens.follow(AccountScreens.clickOn(centre, R.id.rl_system));
		assertEquals(MatchFollwActivity.class, notices.getClass());
		assertTrue(AppTestSupport.idleUntil(() -> AppTestSupport.visibleTexts(notices).contains("欢迎加入"),
				AccountScreens.WAIT));

		ShadowDialog.reset();
		MainActivity again = screens.open(MainActivity.class);
		View redDot = again.findViewById(R.id.img_redDot);
		assertTrue(AppTestSupport.idleUntil(HomeStartTest::updateOffered, AccountScreens.WAIT));
		AppTestSupport.idleUntil(() -> false, 500);
		assertEquals(View.GONE, redDot.getVisibility());
	}

	/** The 我的 tab's grid lies under its message badge, and a finger's tap on an entry opens it. */
	@Test
	public void anEntryOfTheMineGridOpensByATap() throws Exception {
		MainActivity home = home("13800000112");
		AccountScreens.clickOn(home, R.id.rl_tab4);
		assertTrue(LiveAreaScreens.shows(home, "球友"));
		AppTestSupport.tap(LiveAreaScreens.withText(home.getWindow().getDecorView(), "球友"));
		assertEquals(PlayerFriendsActivity.class.getName(), AccountScreens.awaitStart(home).getComponent().getClassName());
	}
}
