/*
 * Drives EntryMatchNewActivity against the test server, with each test using its own phone number.
 * A test registers, creates a match through EventScreens, opens the scoring page directly and
 * waits for the section label to read 未开始 before acting. Every check goes through shows(), which
 * reruns the looper until a TextView's text matches or AccountScreens.WAIT runs out, so a failed
 * assertion arrives only after the full wait. Clicks go through AccountScreens.clickOn so the main
 * looper runs after each one. The scoring page's top menu is driven by position through menu().
 */
package com.ixvitro.basketball.activity.before;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixvitro.basketball.AppTestSupport;
import com.ixvitro.basketball.activity.match.entry.ModifyRulesActivity;
import com.ixvitro.basketball.activity.match.entry.WorkRegistrationActivity;
import com.ixvitro.basketball.activity.match.event.DirectBroadcastingRoomActivity;
import com.ixvitro.basketball.activity.match.event.EventScreens;
import com.lanqiuke.basketballer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Scoring a match live on the scoring pages, opened as their pager host opens them (the walk
 * through the host is in SeleteStartingPlayersActivityTest): the clock, a team timeout and the operation log; the top
 * menu's swap of sides, ends of sections with overtime after a level score, and the registration of a recorder.
 */
@RunWith(RobolectricTestRunner.class)
public class EntryMatchNewActivityTest {

	/**
	 * Built anew before each test; it records every screen the test opens so that close() can
	 * destroy them.
	 */
	private AccountScreens screens;

	@Before
	public void open() throws Exception {
		screens = new AccountScreens();
	}

	@After
	public void close() {
		// Destroys the opened screens newest first and clears GlobalData's account fields, so the
		// next test starts with nobody signed in.
		screens.closeAll();
	}

	/**
	 * Polls instead of reading once, because the page fills its views after server replies arrive;
	 * it returns false if the text never matches within WAIT. The cast means id must name a
	 * TextView.
	 */
	private static boolean shows(EntryMatchNewActivity entry, int id, String text) throws Exception {
		return AppTestSupport.idleUntil(() -> text.equals(((TextView) entry.findViewById(id)).getText().toString()), AccountScreens.WAIT);
	}

	@Test
	public void theOrganiserStartsTheMatchCallsATimeoutAndSeesItInTheLog() throws Exception {
		// Registration comes first so the match created below is made under this account.
		screens.register("13800002501", "secret88");
		EventScreens.createMatch(screens, "录入测试赛");
		EntryMatchNewActivity entry = screens.open(EntryMatchNewActivity.class);
		assertTrue(shows(entry, R.id.activity_entry_match_section, "未开始"));

		// Once the start click is handled, the section label moves from 未开始 to 第1节.
		AccountScreens.clickOn(entry, R.id.startmatch);
		assertTrue(shows(entry, R.id.activity_entry_match_section, "第1节"));
		// The pause button starts a timeout, and the broadcast line reads 官方暂停. The next tap, on
		// twoPointMiss, counts that timeout against the home side, whose counter becomes 1.
		AccountScreens.clickOn(entry, R.id.pause);
		assertTrue(shows(entry, R.id.match_brocast_tv, "官方暂停"));
		AccountScreens.clickOn(entry, R.id.twoPointMiss);
		assertTrue(shows(entry, R.id.puase_homeTeam_Tv, "1"));

		// The log page is opened with the boolean extra title=true; the test then waits for the
		// entry 常规暂停 to appear among its texts.
		ModifyMatchRecordActivity log = screens.open(ModifyMatchRecordActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ModifyMatchRecordActivity.class).putExtra("title", true));
		assertTrue(EventScreens.awaitText(log, "常规暂停"));
	}

	/** Picks the item at the position of the scoring page's top menu. */
	private static void menu(EntryMatchNewActivity entry, int position) {
		// The right title-bar button opens the menu as a popup, and the newest popup window is
		// taken to be that menu, so no other popup may open in between.
		AccountScreens.clickOn(entry, R.id.common_titlebar_right_img_btn);
		// Clicks the list item with a null view and the position as both position and id.
		// Positions used here: 0 ends a section, 2 swaps sides, 3 opens WorkRegistrationActivity.
		ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((AdapterView<?>) menu.findViewById(R.id.top_menu_list)).performItemClick(null, position, position);
	}

	@Test
	public void theScorerSwapsSidesAndALevelMatchGoesIntoOvertime() throws Exception {
		screens.register("13800002503", "secret88");
		EventScreens.createMatch(screens, "加时测试赛");
		EntryMatchNewActivity entry = screens.open(EntryMatchNewActivity.class);
		assertTrue(shows(entry, R.id.activity_entry_match_section, "未开始"));
		// Both names are read before the swap so the assertion below can check that they traded
		// places.
		String host = ((TextView) entry.findViewById(R.id.hometeam_name_Tv)).getText().toString();
		String guest = ((TextView) entry.findViewById(R.id.visitingteam_name_Tv)).getText().toString();
		menu(entry, 2);
		// Both shows() calls must succeed; && skips the second wait when the first one fails.
		assertTrue(shows(entry, R.id.hometeam_name_Tv, guest) && shows(entry, R.id.visitingteam_name_Tv, host));

		AccountScreens.clickOn(entry, R.id.startmatch);
		assertTrue(shows(entry, R.id.activity_entry_match_section, "第1节"));
		// Menu item 0 plus the dialog's confirm ends a section. For section values 2 to 4 the
		// label reads 第2节, 第3节 and 第4节; on the pass with section=5 the fourth section ends and the
		// label reads 已结束！.
		for (int section = 2; section <= 5; section++) {
			menu(entry, 0);
			ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
			assertTrue(shows(entry, R.id.activity_entry_match_section, section <= 4 ? "第" + section + "节" : "已结束！"));
		}
		// No points were scored, so the score is level at the end, and the latest dialog is
		// expected to be the overtime question.
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing() && AppTestSupport.visibleTexts(prompt.getWindow().getDecorView()).contains("确定要进入加时赛吗？"));
		prompt.findViewById(R.id.confirm_btn).performClick();
		// Lets 500 ms of time pass so the work the confirm posted has run before the pause tap;
		// after that tap the label must read 加时1.
		AppTestSupport.advance(500);
		AccountScreens.clickOn(entry, R.id.pause);
		assertTrue(shows(entry, R.id.activity_entry_match_section, "加时1"));
	}

	/** 工作登记 registers another account as the match's recorder, who then may score the match. */
	@Test
	public void aRecorderTheOrganiserRegistersMayScoreTheMatch() throws Exception {
		// Two accounts are registered. The match is created after 13800002505 registers, so
		// 13800002504 is the other account, the one named as recorder.
		screens.register("13800002504", "secret88");
		screens.register("13800002505", "secret88");
		DirectBroadcastingRoomActivity centre = EventScreens.createMatch(screens, "登记测试赛");
		EntryMatchNewActivity entry = screens.open(EntryMatchNewActivity.class);
		assertTrue(shows(entry, R.id.activity_entry_match_section, "未开始"));
		// Menu item 3 starts WorkRegistrationActivity, which follow() opens with the intent the
		// scoring page started.
		menu(entry, 3);
		WorkRegistrationActivity staff = screens.follow(entry);
		ViewGroup recorders = staff.findViewById(R.id.recordsLL);
		// Waits for the recorder rows to be built before the first row is filled in.
		assertTrue(AppTestSupport.idleUntil(() -> recorders.getChildCount() > 0, AccountScreens.WAIT));
		View row = recorders.getChildAt(0);
		((TextView) row.findViewById(R.id.adapter_work_registration_phone_et)).setText("13800002504");
		// The check button looks up the typed phone. The alias view then shows the alias
		// register() gave that account: 球友 plus the last four digits, in full-width brackets, here
		// （球友2504）.
		row.findViewById(R.id.adapter_work_registration_jiaoyan_name_btn).performClick();
		TextView alias = row.findViewById(R.id.work_registration_alias_tv);
		assertTrue(AppTestSupport.idleUntil(() -> "（球友2504）".contentEquals(alias.getText()), AccountScreens.WAIT));
		// Toasts are cleared so that the wait below can only see the submit result.
		AppTestSupport.freshToasts();
		AccountScreens.clickOn(staff, R.id.common_titlebar_right_iv_btn);
		// Each pass advances 100 ms, because the toast may follow delayed work.
		assertTrue(AppTestSupport.idleUntil(() -> {
			AppTestSupport.advance(100);
			return "提交成功".equals(ShadowToast.getTextOfLatestToast());
		}, AccountScreens.WAIT));

		// Signs in as the recorder; the intent of the screen reached is not needed.
		screens.signIn("13800002504");
		// Reopens the match centre with the organiser's original intent, now under the recorder's
		// session. Its entering button must become visible, and tapping it leads to
		// ModifyRulesActivity.
		DirectBroadcastingRoomActivity recorder = screens.open(DirectBroadcastingRoomActivity.class, centre.getIntent());
		assertTrue(AppTestSupport.idleUntil(() -> recorder.findViewById(R.id.match_entering).getVisibility() == View.VISIBLE,
				AccountScreens.WAIT));
		assertTrue(screens.follow(AccountScreens.clickOn(recorder, R.id.match_entering)) instanceof ModifyRulesActivity);
	}

	@Test
	public void aThirdTimeoutInTheFirstHalfIsRefused() throws Exception {
		screens.register("13800002502", "secret88");
		EventScreens.createMatch(screens, "暂停测试赛");
		EntryMatchNewActivity entry = screens.open(EntryMatchNewActivity.class);
		assertTrue(shows(entry, R.id.activity_entry_match_section, "未开始"));
		AccountScreens.clickOn(entry, R.id.startmatch);
		assertTrue(shows(entry, R.id.activity_entry_match_section, "第1节"));
		// Makes three home-side timeouts in the first section. The first two raise the counter to
		// 1 and 2 and are each ended by a second pause tap, shown as 比赛继续. The third is refused.
		for (int timeouts = 1; timeouts <= 3; timeouts++) {
			AccountScreens.clickOn(entry, R.id.pause);
			assertTrue(shows(entry, R.id.match_brocast_tv, "官方暂停"));
			// Cleared on each pass so that the toast read after the loop can only come from the
			// third attempt.
			AppTestSupport.freshToasts();
			AccountScreens.clickOn(entry, R.id.twoPointMiss);
			if (timeouts < 3) {
				assertTrue(shows(entry, R.id.puase_homeTeam_Tv, String.valueOf(timeouts)));
				AccountScreens.clickOn(entry, R.id.pause);
				assertTrue(shows(entry, R.id.match_brocast_tv, "比赛继续"));
			}
		}
		// The wait's result is ignored; if no toast ever appears, the equality below fails on
		// null.
		AppTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, AccountScreens.WAIT);
		assertEquals("主队本半场的暂停次数已用完", ShadowToast.getTextOfLatestToast());
		// The refused third timeout leaves the home counter at 2.
		assertEquals("2", ((TextView) entry.findViewById(R.id.puase_homeTeam_Tv)).getText().toString());
	}
}
