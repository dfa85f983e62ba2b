/*
 * Checks what MainActivity and the message centre show after sign-up: the update dialog, the
 * unread badge, the update's download and install, the live promotion, followed-match notices and
 * a tap in the 我的 grid. home() registers a phone and opens MainActivity with the intent
 * registration reached, so the home starts signed in. Dialogs are found by scanning
 * ShadowDialog.getShownDialogs() for a showing one of the wanted class, because more than one may
 * be up at once.
 */
package com.ixvitro.basketball.activity.before;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixvitro.basketball.AppTestSupport;
import com.ixvitro.basketball.LiveAreaScreens;
import com.ixvitro.basketball.activity.live.LiveRoomActivity2;
import com.ixvitro.basketball.activity.match.event.DirectBroadcastingRoomActivity;
import com.ixvitro.basketball.activity.match.event.EventScreens;
import com.ixvitro.basketball.activity.personal.player.PlayerFriendsActivity;
import com.ixvitro.basketball.activity.notice.MatchFollwActivity;
import com.ixvitro.basketball.service.DownAPKService;
import com.ixvitro.basketball.widget.dialog.NewVersionDialog;
import com.ixvitro.basketball.widget.live.LiveRecommendationDialog;
import com.lanqiuke.basketballer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipFile;

/** The home's start calls, the update, the live promotion and the message centre with its followed-match notices. */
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

	/**
	 * Each caller passes its own phone, so every test has its own account and its own unread
	 * state.
	 */
	private MainActivity home(String phone) throws Exception {
		Intent home = screens.register(phone, "secret88");
		return screens.open(MainActivity.class, home);
	}

	/** The update offer is among the dialogs shown (the live promotion may show over it). */
	private static boolean updateOffered() {
		// Matches a showing NewVersionDialog whose visible texts include 新增在线奖励. The text list is
		// joined with toString, so a match inside a longer line still counts.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof NewVersionDialog && d.isShowing()
					&& AppTestSupport.visibleTexts(d.getWindow().getDecorView()).toString().contains("新增在线奖励")) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void theHomeOffersTheNewerVersionAndShowsTheUnreadWelcome() throws Exception {
		MainActivity home = home("13800000111");
		View redDot = home.findViewById(R.id.img_redDot);
		assertTrue(AppTestSupport.idleUntil(HomeStartTest::updateOffered, AccountScreens.WAIT));
		assertTrue(AppTestSupport.idleUntil(() -> redDot.getVisibility() == View.VISIBLE, AccountScreens.WAIT));
	}

	@Test
	public void upgradingDownloadsTheNewReleaseAndOffersToInstallIt() throws Exception {
		MainActivity home = home("13800001201");
		assertTrue(AppTestSupport.idleUntil(HomeStartTest::updateOffered, AccountScreens.WAIT));
		// Clicks the upgrade button on every NewVersionDialog shown; the click is expected to
		// start a service rather than an activity.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof NewVersionDialog) {
				d.findViewById(R.id.sure_upload).performClick();
			}
		}
		// getNextStartedService takes the intent off the queue. The intent is then passed by hand
		// to DownAPKService below, because Robolectric does not run started services on its own.
		Intent download = shadowOf(home).getNextStartedService();
		assertEquals(DownAPKService.class.getName(), download.getComponent().getClassName());
		// the system runs the download service; it offers the downloaded package to the installer
		Robolectric.buildService(DownAPKService.class, download).create().startCommand(0, 1);
		assertTrue(AppTestSupport.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null, AccountScreens.WAIT));
		Intent install = shadowOf(home).getNextStartedActivity();
		// The install intent carries the Android package MIME type and, as its data, the path of
		// the downloaded file.
		assertEquals("application/vnd.android.package-archive", install.getType());
		// Opens the file as a zip and reads its release.txt entry as UTF-8. The notes must start
		// with version=4.1, and are printed in the failure message if they don't.
		try (ZipFile apk = new ZipFile(install.getData().getPath())) {
			String notes = new String(apk.getInputStream(apk.getEntry("release.txt")).readAllBytes(), StandardCharsets.UTF_8);
			assertTrue(notes, notes.startsWith("version=4.1"));
		}
	}

	@Test
	public void theHomePromotesTheLiveMatchAndItsButtonEntersTheRoom() throws Exception {
		MainActivity home = home("13800001301");
		// promotion() is looked up again at each use rather than kept in a variable. The dialog
		// must list the match and both team names among its visible texts.
		assertTrue(AppTestSupport.idleUntil(() -> promotion() != null, AccountScreens.WAIT));
		List<String> shown = AppTestSupport.visibleTexts(promotion().getWindow().getDecorView());
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("城市杯篮球赛", "飞鹰队", "雷霆队")));
		promotion().findViewById(R.id.enter_live).performClick();
		// The enter button starts the room at once, so the next started activity is read without
		// waiting. Its matchId extra must be 501; a missing extra would read as 0.
		Intent room = shadowOf(home).getNextStartedActivity();
		assertEquals(LiveRoomActivity2.class.getName(), room.getComponent().getClassName());
		assertEquals(501, room.getLongExtra("matchId", 0));
	}

	private static Dialog promotion() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof LiveRecommendationDialog && d.isShowing()) {
				return d;
			}
		}
		return null;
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

		// Clears the recorded dialogs so that updateOffered below can only see the second home's
		// dialog, which shows that home has made its start calls.
		ShadowDialog.reset();
		MainActivity again = screens.open(MainActivity.class);
		View redDot = again.findViewById(R.id.img_redDot);
		assertTrue(AppTestSupport.idleUntil(HomeStartTest::updateOffered, AccountScreens.WAIT));
		// A fixed half second of idling whose result is ignored, giving the unread check time to
		// run; after it the badge must be GONE.
		AppTestSupport.idleUntil(() -> false, 500);
		assertEquals(View.GONE, redDot.getVisibility());
	}

	@Test
	public void aFollowedMatchThatStartsIsNoticed() throws Exception {
		screens.register("13800000702", "secret88");
		DirectBroadcastingRoomActivity match = EventScreens.createMatch(screens, "关注测试赛");
		View follow = match.findViewById(R.id.match_favorite);
		// Following the match swaps the button's background, so the resource the background was
		// created from is compared with the black follow icon.
		AccountScreens.clickOn(match, R.id.match_favorite);
		assertTrue(AppTestSupport.idleUntil(() -> shadowOf(follow.getBackground()).getCreatedFromResId() == R.drawable.top_guanzhu_icon2_black,
				AccountScreens.WAIT));
		EntryMatchNewActivity entry = screens.open(EntryMatchNewActivity.class);
		TextView fouls = entry.findViewById(R.id.foul_homeTeam_Tv);
		// Waits for the foul count to appear, so the page has loaded the match before the start
		// click.
		assertTrue(AppTestSupport.idleUntil(() -> fouls.getText().length() > 0, AccountScreens.WAIT));
		AccountScreens.clickOn(entry, R.id.startmatch);
		TextView section = entry.findViewById(R.id.activity_entry_match_section);
		assertTrue(AppTestSupport.idleUntil(() -> "第1节".contentEquals(section.getText()), AccountScreens.WAIT));

		Activity centre = screens.open(SystomMessageActivity.class);
		TextView followTime = centre.findViewById(R.id.tv_followTime);
		// Waits for the follow time to be filled in before the follow row is opened.
		assertTrue(AppTestSupport.idleUntil(() -> followTime.getText().length() > 0, AccountScreens.WAIT));
		Activity notices = screens.follow(AccountScreens.clickOn(centre, R.id.rl_follow));
		assertTrue(EventScreens.awaitText(notices, "关注测试赛"));
		assertTrue(AppTestSupport.visibleTexts(notices).contains("比赛已开始"));
	}

	/** The 我的 tab's grid lies under its message badge, and a finger's tap on an entry opens it. */
	@Test
	public void anEntryOfTheMineGridOpensByATap() throws Exception {
		MainActivity home = home("13800000112");
		AccountScreens.clickOn(home, R.id.rl_tab4);
		assertTrue(LiveAreaScreens.shows(home, "球友"));
		// Uses AppTestSupport.tap rather than performClick, so the check is that a finger's tap at
		// that spot opens the entry.
		AppTestSupport.tap(LiveAreaScreens.withText(home.getWindow().getDecorView(), "球友"));
		assertEquals(PlayerFriendsActivity.class.getName(), AccountScreens.awaitStart(home).getComponent().getClassName());
	}
}
