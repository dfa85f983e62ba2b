/*
 * Robolectric tests that drive the real screens from sign-up through match creation, the rules
 * screen, the starting-players screen, the live-scoring pager, its operation log and the match
 * centre, and check toasts and visible text. The helpers chain in order: startingPlayers sets
 * centre and returns the starters screen, addPlayers, back and pick fill and reload rosters,
 * setStarters submits the starters, and scoring follows into the pager. Only after scoring may tap
 * be used, because tap and every embedded lookup read the static
 * EntryMatchViewPagerManagerActivity.pager. Each test registers its own phone number, so match and
 * team names differ between tests.
 */
package com.ixvitro.basketball.activity.match.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixvitro.basketball.AppTestSupport;
import com.ixvitro.basketball.LiveAreaScreens;
import com.ixvitro.basketball.activity.before.AccountScreens;
import com.ixvitro.basketball.activity.before.ModifyMatchRecordActivity;
import com.ixvitro.basketball.activity.match.event.DirectBroadcastingRoomActivity;
import com.ixvitro.basketball.activity.match.event.EventScreens;
import com.ixvitro.basketball.chat.SocketService;
import com.lanqiuke.basketballer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starting players: the organiser adds each side's players to the match, edits one's number and position, then
 * picks five starters a side; live scoring then credits a starter's points, which the scorer may take back,
 * substitutes a player, shows the score on its statistics page and ends the match on its section scores; the match
 * centre follows the score as it is pushed.
 */
@RunWith(RobolectricTestRunner.class)
public class SeleteStartingPlayersActivityTest {

	/**
	 * Opens and follows the activities of one test; it is rebuilt before each test and closed
	 * after it.
	 */
	private AccountScreens screens;
	/**
	 * Match centre from the latest startingPlayers call; the end-of-match test reopens it by its
	 * intent and the push test watches its views. The three-a-side test declares a local of the
	 * same name, so this field is not set there.
	 */
	private DirectBroadcastingRoomActivity centre;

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
		// The match name ends with the phone's digits from index 7, so a number ending 2603 names
		// the match and both its teams with 2603.
		screens.register(phone, "secret88");
		centre = EventScreens.createMatch(screens, "首发测试赛" + phone.substring(7));
		ModifyRulesActivity rules = screens.follow(AccountScreens.clickOn(centre, R.id.match_entering));
		EditText minutes = rules.findViewById(R.id.activity_match_rules_time_match_Et);
		// The rules screen is confirmed only once its minutes field has been filled in.
		assertTrue(AppTestSupport.idleUntil(() -> minutes.getText().length() > 0, AccountScreens.WAIT));
		return screens.follow(AccountScreens.clickOn(rules, R.id.common_titlebar_right_iv_btn));
	}

	/** Adds players numbered 1..count under the side's grid (its last cell opens the add-player form); returns the form's toast. */
	private String addPlayers(SeleteStartingPlayersActivity screen, int grid, String side, int count) throws Exception {
		ViewGroup cells = screen.findViewById(grid);
		// The add cell is the grid's last child, so the wait needs the 添加球员 text and at least one
		// cell.
		assertTrue(EventScreens.awaitText(screen, "添加球员") && cells.getChildCount() > 0);
		cells.getChildAt(cells.getChildCount() - 1).findViewById(R.id.hometeam_avatar_ll).performClick();
		Activity form = screens.follow(screen);
		// The loop relies on the form opening with one row: a count of 6 takes five extra clicks,
		// giving rows 0 to 5.
		for (int i = 1; i < count; i++) {
			AccountScreens.clickOn(form, R.id.add_player_btn);
		}
		ViewGroup rows = form.findViewById(R.id.view_data);
		// Row i gets the name side + (i+1) + 号 and shirt number i+1, so side 主队 with a count of 2
		// gives 主队1号 numbered 1 and 主队2号 numbered 2.
		for (int i = 0; i < count; i++) {
			((EditText) rows.getChildAt(i).findViewById(R.id.add_player_name)).setText(side + (i + 1) + "号");
			((EditText) rows.getChildAt(i).findViewById(R.id.add_player_playno)).setText(String.valueOf(i + 1));
		}
		// Clearing old toasts lets the null check below wait for this submission's toast instead
		// of an earlier one.
		AppTestSupport.freshToasts();
		AccountScreens.clickOn(form, R.id.add_player_sure_btn);
		AppTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, AccountScreens.WAIT);
		String toast = ShadowToast.getTextOfLatestToast();
		// Polls in 100 ms steps for up to 2000 ms until the form finishes; the result is not
		// asserted, so a refused form that stays open still yields its toast.
		AppTestSupport.idleUntil(() -> {
			AppTestSupport.advance(100);
			return form.isFinishing();
		}, 2000);
		return toast;
	}

	/** The screen as it shows again when the form closes (it reloads its players on resuming). */
	private SeleteStartingPlayersActivity back(SeleteStartingPlayersActivity screen) {
		// A new instance opened with the same intent, which loads the players again.
		return screens.open(SeleteStartingPlayersActivity.class, screen.getIntent());
	}

	private static void pick(SeleteStartingPlayersActivity screen, int grid, int count) {
		ViewGroup cells = screen.findViewById(grid);
		// The first count cells in grid order become starters.
		for (int i = 0; i < count; i++) {
			cells.getChildAt(i).findViewById(R.id.start_check_rl).performClick();
		}
	}

	/** Adds onCourt + 1 host and onCourt guest players and sets onCourt starters a side; returns the toast. */
	private String setStarters(SeleteStartingPlayersActivity screen, int onCourt) throws Exception {
		// With 5 on court the host side gets six players, and 主队6号 stays off the starters for the
		// substitution test; the guest side gets exactly onCourt.
		assertEquals("增加球员成功", addPlayers(screen, R.id.activity_change_person_playerA_gv, "主队", onCourt + 1));
		assertEquals("增加球员成功", addPlayers(screen, R.id.activity_change_person_playerB_gv, "客队", onCourt));
		screen = back(screen);
		// Waiting for each side's last player proves both rosters have reloaded before any cell is
		// picked.
		assertTrue(EventScreens.awaitText(screen, "主队" + (onCourt + 1) + "号") && EventScreens.awaitText(screen, "客队" + onCourt + "号"));

		pick(screen, R.id.activity_change_person_playerA_gv, onCourt);
		pick(screen, R.id.activity_change_person_playerB_gv, onCourt);
		AppTestSupport.freshToasts();
		AccountScreens.clickOn(screen, R.id.common_titlebar_right_iv_btn);
		AppTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, AccountScreens.WAIT);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void theOrganiserAddsBothSidesAndSetsFiveStartersEach() throws Exception {
		assertEquals("设置首发成功", setStarters(startingPlayers("13800002603"), 5));
	}

	@Test
	public void aStarterScoresTwoPointsForTheHostSideAndTheScorerUndoesThem() throws Exception {
		SeleteStartingPlayersActivity screen = startingPlayers("13800002605");
		assertEquals("设置首发成功", setStarters(screen, 5));
		scoring(screen, "主队1号");
		tap(R.id.startmatch);
		// The section label sits in the page the pager embeds, so it is found through the static
		// pager instead of the activity.
		TextView section = (TextView) AppTestSupport.embedded(EntryMatchViewPagerManagerActivity.pager, R.id.activity_entry_match_section);
		assertTrue(AppTestSupport.idleUntil(() -> "第1节".contentEquals(section.getText()), AccountScreens.WAIT));
		tap(R.id.team1Player1Layout);
		tap(R.id.twoPoint);
		TextView points = (TextView) AppTestSupport.embedded(EntryMatchViewPagerManagerActivity.pager, R.id.host_bits);
		assertTrue(AppTestSupport.idleUntil(() -> "2".contentEquals(points.getText()), AccountScreens.WAIT));
		// The log lists the scorer's name with the notice of the two points.
		assertTrue(EventScreens.awaitText(log(), "主队1号"));

		// the undo button beside the latest notice, confirmed
		tap(R.id.match_brocast_delete_iv);
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
		assertTrue(AppTestSupport.idleUntil(() -> "0".contentEquals(points.getText()), AccountScreens.WAIT));
		// A fresh log instance reloads after the undo: the section stays, but the undone notice is
		// gone.
		ModifyMatchRecordActivity log = log();
		assertTrue(EventScreens.awaitText(log, "第1节"));
		assertFalse(AppTestSupport.visibleTexts(log).contains("主队1号"));
	}

	/** A row's delete takes its points back; 结束本场 confirms each section's points and the match ends on them. */
	@Test
	@Config(qualifiers = "h2000dp")
	public void theScorerDeletesALogRowAndEndsTheMatchOnItsSectionScores() throws Exception {
		SeleteStartingPlayersActivity screen = startingPlayers("13800002607");
		assertEquals("设置首发成功", setStarters(screen, 5));
		EntryMatchViewPagerManagerActivity host = scoring(screen, "主队1号");
		tap(R.id.startmatch);
		TextView points = (TextView) AppTestSupport.embedded(EntryMatchViewPagerManagerActivity.pager, R.id.host_bits);
		TextView section = (TextView) AppTestSupport.embedded(EntryMatchViewPagerManagerActivity.pager, R.id.activity_entry_match_section);
		assertTrue(AppTestSupport.idleUntil(() -> "第1节".contentEquals(section.getText()), AccountScreens.WAIT));
		// the scorer taps the player where the cell shows his name
		AppTestSupport.tap(LiveAreaScreens.withText(EntryMatchViewPagerManagerActivity.pager, "主队1号"));
		tap(R.id.twoPoint);
		assertTrue(AppTestSupport.idleUntil(() -> "2".contentEquals(points.getText()), AccountScreens.WAIT));
		tap(R.id.team1Player1Layout);
		tap(R.id.threePoint);
		// Points add up: two, then three, reading 5.
		assertTrue(AppTestSupport.idleUntil(() -> "5".contentEquals(points.getText()), AccountScreens.WAIT));

		ModifyMatchRecordActivity log = log();
		assertTrue(EventScreens.awaitText(log, "+3分"));
		AppTestSupport.freshToasts();
		// Climbs from the +3分 text to the first ancestor holding a delete layout, so the 删除 found
		// below belongs to that row and to no other.
		View row = LiveAreaScreens.withText(log.getWindow().getDecorView(), "+3分");
		while (row.findViewById(R.id.item_load_modify_match_record_delete_layout) == null) {
			row = (View) row.getParent();
		}
		AppTestSupport.tap(LiveAreaScreens.withText(row, "删除"));
		assertTrue(AppTestSupport.idleUntil(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()), AccountScreens.WAIT));

		tap(R.id.common_titlebar_right_img_btn);
		// The title-bar image opens a popup menu; item 1 is taken, and its dialog is then
		// confirmed.
		ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		AdapterView<?> items = menu.findViewById(R.id.top_menu_list);
		items.performItemClick(null, 1, 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
		Activity result = screens.follow(host);
		TextView hostTotal = result.findViewById(R.id.activity_confirm_game_result_tv2);
		// The result screen totals the host at 2: the 2 and 3 scored, less the deleted 3.
		assertTrue(AppTestSupport.idleUntil(() -> "2".contentEquals(hostTotal.getText()), AccountScreens.WAIT));
		AccountScreens.clickOn(result, R.id.activity_confirm_game_result_sure_btn);
		assertTrue(AppTestSupport.idleUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()), AccountScreens.WAIT));

		// Reopening the centre by its intent shows the match as 已结束 with the confirmed host score.
		DirectBroadcastingRoomActivity again = screens.open(DirectBroadcastingRoomActivity.class, centre.getIntent());
		assertTrue(EventScreens.awaitText(again, "已结束"));
		assertEquals("2", ((TextView) again.findViewById(R.id.host_score_unit)).getText().toString());
	}

	/** 换人 sends the substitute on for a starter; the log shows who left for whom, the statistics page the score. */
	@Test
	public void theScorerSubstitutesAPlayerAndTheStatisticsPageShowsTheScore() throws Exception {
		SeleteStartingPlayersActivity screen = startingPlayers("13800002608");
		assertEquals("设置首发成功", setStarters(screen, 5));
		EntryMatchViewPagerManagerActivity host = scoring(screen, "主队1号");
		tap(R.id.startmatch);
		TextView points = (TextView) AppTestSupport.embedded(EntryMatchViewPagerManagerActivity.pager, R.id.host_bits);
		tap(R.id.team1Player1Layout);
		tap(R.id.twoPoint);
		assertTrue(AppTestSupport.idleUntil(() -> "2".contentEquals(points.getText()), AccountScreens.WAIT));

		tap(R.id.changePlayer);
		ChangePersonActivity change = screens.follow(host);
		assertTrue(EventScreens.awaitText(change, "主队6号"));
		ViewGroup hostCells = change.findViewById(R.id.activity_change_person_playerA_gv);
		ViewGroup guestCells = change.findViewById(R.id.activity_change_person_playerB_gv);
		for (int i = 0; i < 5; i++) {
			// Host cells 1 to 5 and guest cells 0 to 4 are selected; host cell 0 is skipped, and
			// the log then expects 主队1号 replaced by 主队6号.
			hostCells.getChildAt(i + 1).findViewById(R.id.change_person_item_ll).performClick();
			guestCells.getChildAt(i).findViewById(R.id.change_person_item_ll).performClick();
		}
		AppTestSupport.freshToasts();
		AccountScreens.clickOn(change, R.id.common_titlebar_rightBtn);
		assertTrue(AppTestSupport.idleUntil(() -> "换人成功".equals(ShadowToast.getTextOfLatestToast()), AccountScreens.WAIT));
		assertTrue(EventScreens.awaitText(log(), "主队1号→主队6号"));

		// Page 0 of the pager is the statistics page; its last loaded URL is fetched and must show
		// the host's 2 against the guest's 0.
		EntryMatchViewPagerManagerActivity.pager.setCurrentItem(0);
		WebView statistics = (WebView) AppTestSupport.embedded(EntryMatchViewPagerManagerActivity.pager, R.id.entry_webview);
		assertTrue(AppTestSupport.page(shadowOf(statistics).getLastLoadedUrl()).contains(" 2 : 0 "));
	}

	/** Tapping a player's picture edits the number and position the player wears in this match. */
	@Test
	public void theOrganiserChangesAPlayersNumberAndPosition() throws Exception {
		SeleteStartingPlayersActivity screen = startingPlayers("13800002609");
		assertEquals("增加球员成功", addPlayers(screen, R.id.activity_change_person_playerA_gv, "主队", 2));
		screen = back(screen);
		assertTrue(EventScreens.awaitText(screen, "主队2号"));
		ViewGroup cells = screen.findViewById(R.id.activity_change_person_playerA_gv);
		// Cell 0's avatar belongs to a player, so it opens the number-and-position editor and not
		// the add form that the last cell opens.
		cells.getChildAt(0).findViewById(R.id.hometeam_avatar_ll).performClick();
		ChangePlayerNoRoleActivity edit = screens.follow(screen);
		AccountScreens.type(edit, R.id.change_player_num, "23");
		((Spinner) edit.findViewById(R.id.change_player_role)).setSelection(5);
		AppTestSupport.freshToasts();
		AccountScreens.clickOn(edit, R.id.common_titlebar_right_iv_btn);
		assertTrue(AppTestSupport.idleUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()), AccountScreens.WAIT));
		// The reopened screen shows the new number 23.
		assertTrue(EventScreens.awaitText(back(screen), "23号"));
	}

	/** The operation log the scoring pager shows beside its scoring page. */
	private ModifyMatchRecordActivity log() {
		// Each call opens a new log instance, so it shows the records as loaded at that moment.
		return screens.open(ModifyMatchRecordActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ModifyMatchRecordActivity.class).putExtra("title", true));
	}

	/** Three-a-side with win-or-lose scoring: the scoring screen's second button counts one point. */
	@Test
	public void aThreeASideStarterScoresOnePoint() throws Exception {
		screens.register("13800002506", "secret88");
		DirectBroadcastingRoomActivity centre = EventScreens.createMatch(screens, "三人制测试赛");
		// Repeats startingPlayers by hand, because the three-a-side and second scoring options
		// must be clicked before confirming the rules.
		ModifyRulesActivity rules = screens.follow(AccountScreens.clickOn(centre, R.id.match_entering));
		EditText minutes = rules.findViewById(R.id.activity_match_rules_time_match_Et);
		assertTrue(AppTestSupport.idleUntil(() -> minutes.getText().length() > 0, AccountScreens.WAIT));
		AccountScreens.clickOn(rules, R.id.modify_rules_three_tv);
		AccountScreens.clickOn(rules, R.id.modify_rules_second_tv);
		SeleteStartingPlayersActivity screen = screens.follow(AccountScreens.clickOn(rules, R.id.common_titlebar_right_iv_btn));
		// Three on court: four host players and three guest players.
		assertEquals("设置首发成功", setStarters(screen, 3));

		assertTrue(EventScreens.awaitText(scoring(screen, "主队1号"), "1分命中"));
		tap(R.id.startmatch);
		TextView section = (TextView) AppTestSupport.embedded(EntryMatchViewPagerManagerActivity.pager, R.id.activity_entry_match_section);
		assertTrue(AppTestSupport.idleUntil(() -> "第1节".contentEquals(section.getText()), AccountScreens.WAIT));
		tap(R.id.team1Player1Layout);
		tap(R.id.threePoint);
		TextView points = (TextView) AppTestSupport.embedded(EntryMatchViewPagerManagerActivity.pager, R.id.host_bits);
		// In this mode the threePoint button adds 1 to host_bits, not 3 as in the five-a-side
		// tests.
		assertTrue(AppTestSupport.idleUntil(() -> "1".contentEquals(points.getText()), AccountScreens.WAIT));
	}

	@Test
	public void theOpenMatchCentreShowsThePointsAndSectionTheOrganiserRecords() throws Exception {
		SeleteStartingPlayersActivity screen = startingPlayers("13800002606");
		assertEquals("设置首发成功", setStarters(screen, 5));
		// the system starts the push service the match centre asked for
		Intent push = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		while (!push.getComponent().getClassName().equals(SocketService.class.getName())) {
			push = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		}
		// The push service is created and sent its start command by hand, using the intent the app
		// asked for.
		Robolectric.buildService(SocketService.class, push).create().startCommand(0, 1);
		TextView section = centre.findViewById(R.id.section_tv);
		TextView hostUnits = centre.findViewById(R.id.host_score_unit);

		scoring(screen, "主队1号");
		tap(R.id.startmatch);
		// The centre's own section and score views change while the scoring happens on another
		// screen.
		assertTrue(AppTestSupport.idleUntil(() -> "第1节".contentEquals(section.getText()), AccountScreens.WAIT));
		tap(R.id.team1Player1Layout);
		tap(R.id.threePoint);
		assertTrue(AppTestSupport.idleUntil(() -> "3".contentEquals(hostUnits.getText()), AccountScreens.WAIT));
	}

	/** The live-scoring pager that setting the starters opens, once it shows the text and the match's counts. */
	private EntryMatchViewPagerManagerActivity scoring(SeleteStartingPlayersActivity screen, String text) throws Exception {
		// Lets a second of scheduled work run before following the starters screen into the pager.
		AppTestSupport.advance(1000);
		EntryMatchViewPagerManagerActivity scoring = screens.follow(screen);
		assertTrue(EventScreens.awaitText(scoring, text));
		TextView fouls = (TextView) AppTestSupport.embedded(EntryMatchViewPagerManagerActivity.pager, R.id.foul_homeTeam_Tv);
		// A filled host fouls count shows the match's counts have loaded.
		assertTrue(AppTestSupport.idleUntil(() -> fouls.getText().length() > 0, AccountScreens.WAIT));
		return scoring;
	}

	/** Taps a button of the scoring page, which the pager host embeds. */
	private static void tap(int id) {
		AppTestSupport.embedded(EntryMatchViewPagerManagerActivity.pager, id).performClick();
		// Advancing 10 ms lets work posted by the click run before the next step.
		AppTestSupport.advance(10);
	}

	@Test
	public void aShirtNumberASideAlreadyWearsIsRefused() throws Exception {
		SeleteStartingPlayersActivity screen = startingPlayers("13800002604");
		assertEquals("增加球员成功", addPlayers(screen, R.id.activity_change_person_playerA_gv, "主队", 2));
		screen = back(screen);
		assertTrue(EventScreens.awaitText(screen, "主队2号"));
		// The second batch reuses shirt numbers 1 and 2, and the refusal names number 1;
		// addPlayers still returns because its wait for the form to close is not asserted.
		assertEquals("球衣号码1已有球员使用", addPlayers(screen, R.id.activity_change_person_playerA_gv, "替补", 2));
	}
}
