package com.ixvitro.basketball.activity.match.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvitro.basketball.AppTestSupport;
import com.ixvitro.basketball.activity.before.AccountScreens;
import com.ixvitro.basketball.activity.before.ModifyMatchRecordActivity;
import com.ixvitro.basketball.activity.match.event.DirectBroadcastingRoomActivity;
import com.ixvitro.basketball.activity.match.event.EventScreens;
import com.lanqiuke.basketballer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Starting players (job 26): the organiser adds each side's players to the match, then picks five starters a side;
 * live scoring (job 25) then credits a starter's points.
 */
@RunWith(RobolectricTestRunner.class)
public class SeleteStartingPlayersActivityTest {

	private AccountScreens screens;

	@Before
	public void open() throws Exception {
		screens = new AccountScreens();
	}

	@After
	public void close() {
		screens.closeAll();
	}

	/** The starting-players screen of the signed-in organiser's new match, reached through its rules. */
	private SeleteStartingPlayersActivity startingPlayers(String phone) throws Exception {
		screens.register(phone, "secret88");
		DirectBroadcastingRoomActivity centre = EventScreens.createMatch(screens, "首发测试赛" + phone.substring(7));
		ModifyRulesActivity rules = screens.follow(AccountScreens.clickOn(centre, R.id.match_entering));
		EditText minutes = rules.findViewById(R.id.activity_match_rules_time_match_Et);
		assertTrue(AppTestSupport.idleUntil(() -> minutes.getText().length() > 0, AccountScreens.WAIT));
		return screens.follow(AccountScreens.clickOn(rules, R.id.common_titlebar_right_iv_btn));
	}

	/** Adds players numbered 1..count under the side's grid (its last cell opens the add-player form); returns the form's toast. */
	private String addPlayers(SeleteStartingPlayersActivity screen, int grid, String side, int count) throws Exception {
		ViewGroup cells = screen.findViewById(grid);
		assertTrue(EventScreens.awaitText(screen, "添加球员") && cells.getChildCount() > 0);
		cells.getChildAt(cells.getChildCount() - 1).findViewById(R.id.hometeam_avatar_ll).performClick();
		Activity form = screens.follow(screen);
		for (int i = 1; i < count; i++) {
			AccountScreens.clickOn(form, R.id.add_player_btn);
		}
		ViewGroup rows = form.findViewById(R.id.view_data);
		for (int i = 0; i < count; i++) {
			((EditText) rows.getChildAt(i).findViewById(R.id.add_player_name)).setText(side + (i + 1) + "号");
			((EditText) rows.getChildAt(i).findViewById(R.id.add_player_playno)).setText(String.valueOf(i + 1));
		}
		AppTestSupport.freshToasts();
		AccountScreens.clickOn(form, R.id.add_player_sure_btn);
		AppTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, AccountScreens.WAIT);
		String toast = ShadowToast.getTextOfLatestToast();
		AppTestSupport.idleUntil(() -> {
			AppTestSupport.advance(100);
			return form.isFinishing();
		}, 2000);
		return toast;
	}

	/** The screen as it shows again when the form closes (it reloads its players on resuming). */
	private SeleteStartingPlayersActivity back(SeleteStartingPlayersActivity screen) {
		return screens.open(SeleteStartingPlayersActivity.class, screen.getIntent());
	}

	private static void pick(SeleteStartingPlayersActivity screen, int grid, int count) {
		ViewGroup cells = screen.findViewById(grid);
		for (int i = 0; i < count; i++) {
			cells.getChildAt(i).findViewById(R.id.start_check_rl).performClick();
		}
	}

	/** Adds six host and five guest players and sets five starters a side; returns the toast. */
	private String setStarters(SeleteStartingPlayersActivity screen) throws Exception {
		assertEquals("增加球员成功", addPlayers(screen, R.id.activity_change_person_playerA_gv, "主队", 6));
		assertEquals("增加球员成功", addPlayers(screen, R.id.activity_change_person_playerB_gv, "客队", 5));
		screen = back(screen);
		assertTrue(EventScreens.awaitText(screen, "主队6号") && EventScreens.awaitText(screen, "客队5号"));

		pick(screen, R.id.activity_change_person_playerA_gv, 5);
		pick(screen, R.id.activity_change_person_playerB_gv, 5);
		AppTestSupport.freshToasts();
		AccountScreens.clickOn(screen, R.id.common_titlebar_right_iv_btn);
		AppTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, AccountScreens.WAIT);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void theOrganiserAddsBothSidesAndSetsFiveStartersEach() throws Exception {
		assertEquals("设置首发成功", setStarters(startingPlayers("13800002603")));
	}

	@Test
	public void aStarterScoresTwoPointsForTheHostSide() throws Exception {
		SeleteStartingPlayersActivity screen = startingPlayers("13800002605");
		assertEquals("设置首发成功", setStarters(screen));
		AppTestSupport.advance(1000);
		EntryMatchViewPagerManagerActivity scoring = screens.follow(screen);
		assertTrue(EventScreens.awaitText(scoring, "主队1号"));
		tap(R.id.startmatch);
		TextView section = (TextView) AppTestSupport.embedded(EntryMatchViewPagerManagerActivity.pager, R.id.activity_entry_match_section);
		assertTrue(AppTestSupport.idleUntil(() -> "第1节".contentEquals(section.getText()), AccountScreens.WAIT));
		tap(R.id.team1Player1Layout);
		tap(R.id.twoPoint);
		TextView points = (TextView) AppTestSupport.embedded(EntryMatchViewPagerManagerActivity.pager, R.id.host_bits);
		assertTrue(AppTestSupport.idleUntil(() -> "2".contentEquals(points.getText()), AccountScreens.WAIT));
		ModifyMatchRecordActivity log = screens.open(ModifyMatchRecordActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ModifyMatchRecordActivity.class).putExtra("title", true));
		assertTrue(EventScreens.awaitText(log, "主队1号"));
	}

	/** Taps a button of the scoring page, which the pager host embeds. */
	private static void tap(int id) {
		AppTestSupport.embedded(EntryMatchViewPagerManagerActivity.pager, id).performClick();
		AppTestSupport.advance(10);
	}

	@Test
	public void aShirtNumberASideAlreadyWearsIsRefused() throws Exception {
		SeleteStartingPlayersActivity screen = startingPlayers("13800002604");
		assertEquals("增加球员成功", addPlayers(screen, R.id.activity_change_person_playerA_gv, "主队", 2));
		screen = back(screen);
		assertTrue(EventScreens.awaitText(screen, "主队2号"));
		assertEquals("球衣号码1已有球员使用", addPlayers(screen, R.id.activity_change_person_playerA_gv, "替补", 2));
	}
}
