/*
 * Runs whole user flows across several screens through AccountScreens and EventScreens. Each test
 * registers its own phone number, so their server data stay apart. One test applies as a player
 * and, after a fresh sign-in, reads height and weight on MinePlaperActivity. Another builds a
 * match, scores two points live, reloads the user info and checks the card's data tab, event rank
 * and region rank list. The rest submit a certification with three camera photos, and claim player
 * data by name through claim(), then check the claim record screen.
 */
package com.ixvitro.basketball.activity.personal.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.ixvitro.basketball.AppTestSupport;
import com.ixvitro.basketball.LiveAreaScreens;
import com.ixvitro.basketball.activity.before.AccountScreens;
import com.ixvitro.basketball.activity.before.CertificationActivity;
import com.ixvitro.basketball.activity.before.EntryMatchNewActivity;
import com.ixvitro.basketball.activity.before.LoginPhoneActivity;
import com.ixvitro.basketball.activity.before.RankListActivity;
import com.ixvitro.basketball.activity.datacliam.DataClaimActivity;
import com.ixvitro.basketball.activity.datacliam.DataClaimRecordActivity;
import com.ixvitro.basketball.activity.match.event.DirectBroadcastingRoomActivity;
import com.ixvitro.basketball.activity.match.event.EventScreens;
import com.ixvitro.basketball.activity.personal.ApplyBasketballerActivity;
import com.ixvitro.basketball.activity.team.ImageActivity;
import com.ixvitro.basketball.activity.team.TeamEditActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.PersonalStatisticDTO;
import com.ixvitro.basketball.net.GetUserInfoManager;
import com.ixvitro.basketball.net.match.entry.AddMatchPlayerManager;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.server.StandInApiServer;
import com.lanqiuke.basketballer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Applying as a player, the player card it fills with figures from live scoring, the real-name check and claiming historical data. */
@RunWith(RobolectricTestRunner.class)
public class PlayerCardTest {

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
	public void aNewPlayersHeightAndWeightShowOnTheCardAfterTheNextSignIn() throws Exception {
		screens.register("13800009661", "secret88");
		// Waits for the user info to land in GlobalData.myUserInfoDTO before opening account
		// screens. The wait's result is not asserted.
		AppTestSupport.idleUntil(() -> GlobalData.myUserInfoDTO != null, AccountScreens.WAIT);
		Activity card = screens.open(MinePlaperActivity.class);
		// A user who has not applied sees the no-player layout, whose register button leads to the
		// application form.
		assertEquals(View.VISIBLE, card.findViewById(R.id.no_player_rl).getVisibility());
		Activity apply = screens.follow(AccountScreens.clickOn(card, R.id.player_register_btn));
		assertEquals(ApplyBasketballerActivity.class, apply.getClass());
		AccountScreens.type(apply, R.id.height, "185");
		AccountScreens.type(apply, R.id.weight, "80");
		// The title bar's right button submits the application. The form finishing within the wait
		// marks it as accepted.
		AccountScreens.clickOn(apply, R.id.common_titlebar_right_iv_btn);
		assertTrue(AppTestSupport.idleUntil(apply::isFinishing, AccountScreens.WAIT));
		// All screens are closed and the user signs in by password again. The card below is
		// therefore built after a fresh login, not from state left by the application.
		screens.closeAll();

		LoginPhoneActivity signIn = screens.passwordSignIn();
		AccountScreens.type(signIn, R.id.et_phone, "13800009661");
		AccountScreens.type(signIn, R.id.et_password, "secret88");
		AccountScreens.clickOn(signIn, R.id.ibtn_login);
		assertTrue(AppTestSupport.idleUntil(() -> GlobalData.myUserInfoDTO != null, AccountScreens.WAIT));
		Activity again = screens.open(MinePlaperActivity.class);
		assertEquals(View.VISIBLE, again.findViewById(R.id.is_player_ll).getVisibility());
		TextView height = again.findViewById(R.id.height);
		// The card adds units to the typed numbers: 185 shows as 185CM and 80 as 80KG. Height is
		// polled because it fills in after the screen opens.
		assertTrue(AppTestSupport.idleUntil(() -> "185CM".contentEquals(height.getText()), AccountScreens.WAIT));
		assertEquals("80KG", ((TextView) again.findViewById(R.id.weight)).getText().toString());
	}

	/** Adds the named players, numbered from 1, to a side of the match whose centre was opened last. */
	private static void addPlayers(boolean host, String... names) throws Exception {
		// Builds the JSON array by hand. For example, names a and b give
		// [{"name":"a","playno":1},{"name":"b","playno":2}]. Names are inserted as they are, so
		// they must not contain a quote or backslash.
		StringBuilder json = new StringBuilder("[");
		for (int i = 0; i < names.length; i++) {
			json.append(i == 0 ? "" : ",").append("{\"name\":\"").append(names[i]).append("\",\"playno\":").append(i + 1).append('}');
		}
		// The path takes the match id from the static DirectBroadcastingRoomActivity.matchId and
		// ends with the side flag written as true or false.
		new AddMatchPlayerManager(URLSetting.BaseUrl + "/eventmatch/" + DirectBroadcastingRoomActivity.matchId + "/player/add/" + host,
				json.append(']').toString()).sendZzyHttprequest();
		// The condition never holds, so this call just lets 300 ms of work run, giving the add
		// request time to complete before the next step.
		AppTestSupport.idleUntil(() -> false, 300);
	}

	@Test
	public void pointsScoredLiveForTheTeamShowOnTheCard() throws Exception {
		screens.register("13800009663", "secret88");
		// Creating the match opens its centre, which sets the match id that addPlayers reads.
		DirectBroadcastingRoomActivity centre = EventScreens.createMatch(screens, "生涯测试赛");
		// The first home player carries the new account's generated name (phone 13800009663 gives
		// 球友9663). That is how the points scored for him are expected to reach this account's
		// card.
		addPlayers(true, "球友9663", "队友二", "队友三", "队友四", "队友五");
		addPlayers(false, "对手一", "对手二", "对手三", "对手四", "对手五");
		Activity rules = screens.follow(AccountScreens.clickOn(centre, R.id.match_entering));
		// The rules screen's match-time field fills in when its data loads; only then is the
		// title-bar button pressed.
		AppTestSupport.idleUntil(() -> ((TextView) rules.findViewById(R.id.activity_match_rules_time_match_Et)).length() > 0, AccountScreens.WAIT);
		Activity starters = screens.follow(AccountScreens.clickOn(rules, R.id.common_titlebar_right_iv_btn));
		// Waiting for the last away player's name ensures both grids are filled before their cells
		// are clicked.
		assertTrue(EventScreens.awaitText(starters, "对手五"));
		// Clicks the check area of the first five cells in the home grid, then the away grid,
		// making all ten players starters.
		for (int grid : new int[]{R.id.activity_change_person_playerA_gv, R.id.activity_change_person_playerB_gv}) {
			for (int i = 0; i < 5; i++) {
				((ViewGroup) starters.findViewById(grid)).getChildAt(i).findViewById(R.id.start_check_rl).performClick();
			}
		}
		AccountScreens.clickOn(starters, R.id.common_titlebar_right_iv_btn);
		// The toast 设置首发成功 marks the starters as saved before the scoring screen is opened.
		assertTrue(AppTestSupport.idleUntil(() -> "设置首发成功".equals(ShadowToast.getTextOfLatestToast()), AccountScreens.WAIT));

		Activity entry = screens.open(EntryMatchNewActivity.class);
		assertTrue(EventScreens.awaitText(entry, "球友9663"));
		TextView fouls = entry.findViewById(R.id.foul_homeTeam_Tv);
		// The fouls view filling in marks the match data as loaded. The start button is pressed
		// only after that.
		assertTrue(AppTestSupport.idleUntil(() -> fouls.getText().length() > 0, AccountScreens.WAIT));
		AccountScreens.clickOn(entry, R.id.startmatch);
		TextView section = entry.findViewById(R.id.activity_entry_match_section);
		// Starting the match sets the period label to 第1节. A score is recorded only once it reads
		// so.
		assertTrue(AppTestSupport.idleUntil(() -> "第1节".contentEquals(section.getText()), AccountScreens.WAIT));
		// Selects the first home player, who is this account's player, then records two points.
		// The home score must move to 2.
		AccountScreens.clickOn(entry, R.id.team1Player1Layout);
		AccountScreens.clickOn(entry, R.id.twoPoint);
		TextView points = entry.findViewById(R.id.host_bits);
		assertTrue(AppTestSupport.idleUntil(() -> "2".contentEquals(points.getText()), AccountScreens.WAIT));

		// the card's data tab: two points in one match
		GlobalData.myUserInfoDTO = null;
		// The cached info is cleared first, so the wait below cannot be satisfied by the old
		// object. It only passes once the reload has set a new one.
		new GetUserInfoManager(0L).sendZzyHttprequest();
		assertTrue(AppTestSupport.idleUntil(() -> GlobalData.myUserInfoDTO != null, AccountScreens.WAIT));
		Activity card = screens.open(MinePlaperActivity.class);
		AccountScreens.clickOn(card, R.id.player_data);
		// figure returns -1 until the grid has an adapter with a 得分 row, so the wait keeps polling
		// until that row reads 2.0.
		assertTrue(AppTestSupport.idleUntil(() -> figure(card, "得分") == 2.0, AccountScreens.WAIT));
		// filtered by event, each figure shows its rank, and a finger on one opens its rank list
		AccountScreens.clickOn(card, R.id.fourth_btn);
		// fourth_btn opens a filter popup, found as the application's latest popup window. Its
		// confirm button is pressed without changing anything.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.confirm_btn).performClick();
		// With the filter applied, the card is expected to show the rank 第1名.
		assertTrue(LiveAreaScreens.shows(card, "第1名"));
		AppTestSupport.tap(card, "得分");
		// awaitStart returns the next intent the card started. Its component must name the rank
		// list screen.
		assertEquals(RankListActivity.class.getName(), AccountScreens.awaitStart(card).getComponent().getClassName());

		// his region as the location gives it (in full); the card's region picker sends it short
		Map<String, String> region = new HashMap<>();
		region.put("province", "江苏省");
		region.put("city", "南京市");
		// Saves the region on the server directly through the API, with the full province and city
		// names. blockingFirst waits until the call returns.
		RetrofitUtil.init().setArea(GlobalData.token, StringUtil.getAuthorization("user/region"), region).blockingFirst();
		// A minePlayer.updata broadcast with type 1 carries the short forms 江苏 and 南京, set against
		// the full forms just saved.
		card.sendBroadcast(new Intent("minePlayer.updata").putExtra("type", 1).putExtra("province", "江苏").putExtra("city", "南京"));
		// A second tap on 得分 opens the rank list again, now after the region change.
		AppTestSupport.tap(card, "得分");
		// the ranks of his region: his own row, then the region's players as the server ranks them, he among them
		Activity ranks = screens.follow(card);
		// Each poll first moves the clock 50 ms so the list can load and lay out. The name must
		// then appear exactly twice.
		assertTrue(AppTestSupport.idleUntil(() -> {
			AppTestSupport.advance(50);
			return Collections.frequency(AppTestSupport.visibleTexts(ranks), "球友9663") == 2;
		}, AccountScreens.WAIT));
	}

	/** The value the data tab's grid shows for the figure, or -1. */
	private static double figure(Activity card, String name) {
		GridView grid = card.findViewById(R.id.person_statistic_gv);
		// Each pass checks that the grid and its adapter exist, so a caller polling before the tab
		// loads gets -1 instead of an exception.
		for (int i = 0; grid != null && grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
			// Each adapter item is a PersonalStatisticDTO. getType holds the figure's label,
			// matched against name, and getData holds its value.
			PersonalStatisticDTO row = (PersonalStatisticDTO) grid.getAdapter().getItem(i);
			if (name.equals(row.getType())) {
				return row.getData();
			}
		}
		return -1;
	}

	@Test
	public void aRealNameWithItsThreeIdPhotosIsCertified() throws Exception {
		screens.register("13800009651", "secret88");
		// The forms below need the logged-in user's info, so they wait for it first.
		AppTestSupport.idleUntil(() -> GlobalData.myUserInfoDTO != null, AccountScreens.WAIT);
		Activity form = screens.open(CertificationActivity.class);
		AccountScreens.type(form, R.id.certification_identity_name_et, "张三");
		AccountScreens.type(form, R.id.certification_identity_number_et, "11010519491231002X");
		// The next button opens the photo upload screen, which follow picks up.
		Activity upload = screens.follow(AccountScreens.clickOn(form, R.id.certification_identity_next_btn));
		// the phone's storage card, with room for the photos
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registers 100000 blocks for the external storage directory, 50000 of them free and 50000
		// available, so a free-space check finds room.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
		// Each of the three slots goes through the same popup, camera and result round trip.
		for (int slot : new int[]{R.id.photo_identity_zheng_iv, R.id.photo_identity_fan_iv, R.id.photo_identity_shouchi_iv}) {
			AccountScreens.clickOn(upload, slot);
			// the picture popup's 拍照; the camera writes the photo where it was asked to
			((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(1).performClick();
			// The popup may start other activities for result first. The loop skips them until the
			// image-capture intent, and fails with an exception if none comes.
			Intent camera = shadowOf(upload).getNextStartedActivityForResult().intent;
			while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.getAction())) {
				camera = shadowOf(upload).getNextStartedActivityForResult().intent;
			}
			// A 300 by 300 PNG is written at quality 100 before receiveResult hands back RESULT_OK
			// with no data intent.
			try (FileOutputStream out = new FileOutputStream(GlobalData.ALLPATH)) {
				Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			shadowOf(upload).receiveResult(camera, Activity.RESULT_OK, null);
		}
		// Done just before the submit, so the wait below checks a toast raised by the submit.
		AppTestSupport.freshToasts();
		AccountScreens.clickOn(upload, R.id.photo_identity_submit_btn);
		assertTrue(AppTestSupport.idleUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()), AccountScreens.WAIT));
		// Certification also updates the cached user info, whose getIsCertify must become 1.
		assertTrue(AppTestSupport.idleUntil(() -> GlobalData.myUserInfoDTO.getIsCertify() == 1, AccountScreens.WAIT));

		// A reopened form shows the already-certified layout and the certified name.
		Activity again = screens.open(CertificationActivity.class);
		assertEquals(View.VISIBLE, again.findViewById(R.id.ll_alreadyConfirm).getVisibility());
		assertEquals("张三", ((TextView) again.findViewById(R.id.tv_name)).getText().toString());
	}

	/**
	 * On the claim screens: searches the name, picks the first player found and confirms with the SMS code, or with
	 * the voice code that ten seconds into the SMS countdown may be asked for instead.
	 */
	private void claim(String phone, String name, boolean voice) throws Exception {
		Activity search = screens.open(DataClaimActivity.class);
		AccountScreens.type(search, R.id.data_claim_search_et, name);
		Activity found = screens.follow(AccountScreens.clickOn(search, R.id.activity_data_claim_next_way));
		ViewGroup list = found.findViewById(R.id.activity_data_claim_search_result_slv);
		// Results load asynchronously. Each poll moves the clock 50 ms and stops once a result
		// row's check area exists; the first one found is clicked.
		assertTrue(AppTestSupport.idleUntil(() -> {
			AppTestSupport.advance(50);
			return list.findViewById(R.id.data_claim_search_result_check_rl) != null;
		}, AccountScreens.WAIT));
		list.findViewById(R.id.data_claim_search_result_check_rl).performClick();
		Activity confirm = screens.follow(AccountScreens.clickOn(found, R.id.common_titlebar_right_iv_btn));
		// The last code recorded for the phone is read before the send, so the wait below can tell
		// the new code from an earlier one.
		String before = StandInApiServer.lastSmsCode(phone);
		AccountScreens.type(confirm, R.id.data_claim_phone_et, phone);
		AccountScreens.clickOn(confirm, R.id.data_claim_count_btn);
		// A changed code means the count button's request reached the server.
		assertTrue(AppTestSupport.idleUntil(() -> !StandInApiServer.lastSmsCode(phone).equals(before), AccountScreens.WAIT));
		if (voice) {
			// The SMS code is remembered so the voice request can be told apart. Moving the clock
			// 10 s into the countdown makes the 语音验证码 link available.
			String sms = StandInApiServer.lastSmsCode(phone);
			AppTestSupport.advance(10000);
			AppTestSupport.tap(confirm, "语音验证码");
			// The dialog's confirm asks for a voice code. The wait then expects a code different
			// from the SMS one.
			ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
			assertTrue(AppTestSupport.idleUntil(() -> !StandInApiServer.lastSmsCode(phone).equals(sms), AccountScreens.WAIT));
		}
		// Types whichever code came last, SMS or voice.
		AccountScreens.type(confirm, R.id.data_claim_code_et, StandInApiServer.lastSmsCode(phone));
		AccountScreens.clickOn(confirm, R.id.activity_data_claim_sure_btn);
		// This exact toast marks the claim as submitted.
		assertTrue(AppTestSupport.idleUntil(() -> "您的信息已经提交，我们将尽快审核".equals(ShadowToast.getTextOfLatestToast()), AccountScreens.WAIT));
	}

	@Test
	public void anotherUserClaimsAPlayerACaptainEnteredForAnEvent() throws Exception {
		// a captain enters his team in an event with a player he adds to it there (whose account nobody has used)
		screens.register("13800006701", "secret88");
		EventScreens.createTeam(screens, "认领测试队");
		// createEvent returns an intent whose eventId extra names the new event. The extra reads 0
		// if it is missing.
		long eventId = EventScreens.createEvent(screens, "认领杯", "13800006701").getLongExtra("eventId", 0);
		Activity edit = EventScreens.teamEntry(screens, eventId, "认领测试队");
		Activity players = screens.follow(AccountScreens.clickOn(edit, R.id.img_addOrEditGroup));
		assertTrue(EventScreens.batchAdd(screens, players, "林小卫", "7"));
		// Reopens the team editor with its original intent, so it reloads and must list the added
		// player.
		edit = screens.open(TeamEditActivity.class, edit.getIntent());
		assertTrue(EventScreens.awaitText(edit, "林小卫"));
		AccountScreens.clickOn(edit, R.id.tv_right);
		// tv_right and then tv_commit submit the entry. The screen started by the commit must be
		// an ImageActivity.
		assertTrue(screens.follow(AccountScreens.clickOn(edit, R.id.tv_commit)) instanceof ImageActivity);

		// A second account makes the claim, so the claimed player is not the claimant's own.
		screens.register("13800006702", "secret88");
		claim("13800006702", "林小卫", false);
		Activity record = screens.open(DataClaimRecordActivity.class);
		// A new claim is listed with the status 状态：未处理.
		assertTrue(EventScreens.awaitText(record, "状态：未处理"));
	}

	/** A player of the operator's played matches has no account: he is found by name, claimed (with a voice code), and the claim withdrawn. */
	@Test
	public void aPlayerOfThePlayedMatchesIsClaimedAndTheClaimWithdrawn() throws Exception {
		screens.register("13800006703", "secret88");
		// Takes the voice-code path, so both codes are requested before the claim is confirmed.
		claim("13800006703", "张伟", true);
		Activity record = screens.open(DataClaimRecordActivity.class);
		assertTrue(EventScreens.awaitText(record, "状态：未处理"));
		// Clicking the record withdraws the claim. The same screen must then show 状态：已撤销.
		AccountScreens.clickOn(record, R.id.data_cliam_record_click);
		assertTrue(EventScreens.awaitText(record, "状态：已撤销"));
	}
}
