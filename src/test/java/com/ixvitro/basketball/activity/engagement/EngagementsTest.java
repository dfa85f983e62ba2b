/*
 * Drives the pickup-game screens end to end through AccountScreens. Two accounts are registered,
 * and the later one stays current; aPlayerWhoQuitsIsNoLongerCounted checks this. That account
 * registers a court and publishes a two-player game, and the other account signs in to join, quit
 * or be ticked as present. court must run before publish or invitePage, because they need the id
 * that court reads back from CourtDAO. Dialog and popup buttons are found by their text through
 * the recursive click helper, and toasts are awaited with toast after confirm.
 */
package com.ixvitro.basketball.activity.engagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvitro.basketball.AppTestSupport;
import com.ixvitro.basketball.activity.before.AccountScreens;
import com.ixvitro.basketball.activity.before.EngagementActivity;
import com.ixvitro.basketball.activity.before.LoginPhoneActivity;
import com.ixvitro.basketball.activity.personal.court.MyCourtActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.court.CourtFlowReqDTO;
import com.ixvitro.basketball.datebase.base.CourtDAO;
import com.ixvitro.basketball.net.court.AddRegisterCourtflowManager;
import com.ixvitro.common.widget.wheelview.WheelView;
import com.lanqiuke.basketballer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Pickup games: publish to the hall, another player joins and quits, both see their records. */
@RunWith(RobolectricTestRunner.class)
public class EngagementsTest {

	/**
	 * Every account in these tests is registered and signed in with this one password.
	 */
	private static final String PASSWORD = "secret88";

	/**
	 * Rebuilt before each test by open and closed by close.
	 */
	private AccountScreens screens;

	@Before
	public void open() throws Exception {
		screens = new AccountScreens();
	}

	@After
	public void close() throws Exception {
		// answers still on their way are delivered now: EventBus stops posting to the main thread for good
		// when the looper is reset with its message queued
		AppTestSupport.idleUntil(() -> false, 1000);
		screens.closeAll();
		// The second idle again uses a condition that never holds, so all 200 pass after the
		// screens are closed.
		AppTestSupport.idleUntil(() -> false, 200);
	}

	/**
	 * Matches whole entries of the texts visibleTexts collects from the screen; a substring of a
	 * longer text does not count.
	 */
	private static boolean shows(Activity screen, String text) {
		return AppTestSupport.visibleTexts(screen).contains(text);
	}

	/**
	 * Waits up to AccountScreens.WAIT for the latest toast to equal text exactly. An older toast
	 * with the same text still satisfies it until ShadowToast is reset, as signIn does.
	 */
	private static boolean toast(String text) throws Exception {
		return AppTestSupport.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), AccountScreens.WAIT);
	}

	/**
	 * Depth-first search, in child order, for a Button whose label equals text. The first match is
	 * clicked and the search stops, so with two such buttons only the earlier one fires. It
	 * returns false when nothing matched; confirm turns that into a failed assertion, and
	 * invitePage ignores it.
	 */
	private static boolean click(View view, String text) {
		if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
			view.performClick();
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (click(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Answers the most recent dialog by pressing its 确定 button, failing the test if the dialog has
	 * no button with that label.
	 */
	private static void confirm() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(click(dialog.getWindow().getDecorView(), "确定"));
		// The short advance gives work posted by the click time to run before callers wait for the
		// resulting toast.
		AppTestSupport.advance(10);
	}

	/**
	 * Returns the latest popup shown anywhere in the application. invitePage fetches it again
	 * after each click, because the time picker and the match-or-team picker are separate popups.
	 */
	private static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/**
	 * Depth-first search that returns the first WheelView in child order, or null when the tree
	 * holds none.
	 */
	private static WheelView firstWheel(View view) {
		if (view instanceof WheelView) {
			return (WheelView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				WheelView w = firstWheel(((ViewGroup) view).getChildAt(i));
				if (w != null) {
					return w;
				}
			}
		}
		return null;
	}

	/**
	 * Signs in by phone and PASSWORD, waits for the 登录成功 toast and then clears recorded toasts, so
	 * a later toast check cannot be satisfied by this one.
	 */
	private void signIn(String phone) throws Exception {
		LoginPhoneActivity screen = screens.passwordSignIn();
		AccountScreens.type(screen, R.id.et_phone, phone);
		AccountScreens.type(screen, R.id.et_password, PASSWORD);
		AccountScreens.clickOn(screen, R.id.ibtn_login);
		AccountScreens.awaitStart(screen);
		AppTestSupport.idleUntil(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()), AccountScreens.WAIT);
		ShadowToast.reset();
	}

	/** Registers a court and returns its id as my courts list stores it. */
	private long court(String name) throws Exception {
		// The request carries a fixed address, fixed coordinates, one INDOOR court and an empty
		// description; only the name differs between tests.
		CourtFlowReqDTO court = new CourtFlowReqDTO();
		court.setCourtName(name);
		court.setCourtAddress("体育路8号");
		court.setLatitude(30.27);
		court.setLongitude(120.15);
		court.setCourtcount(1);
		court.setType("INDOOR");
		court.setAbout("");
		new AddRegisterCourtflowManager(court).sendZzyHttprequest();
		// The id is read only after my courts, switched to its second tab, lists the new court by
		// name.
		MyCourtActivity mine = screens.open(MyCourtActivity.class);
		((ViewGroup) mine.findViewById(R.id.my_court_tabs)).getChildAt(1).performClick();
		assertTrue(AppTestSupport.idleUntil(() -> shows(mine, name), AccountScreens.WAIT));
		// Takes the first stored court of the current account, so it relies on the just-registered
		// court being first in that list.
		return CourtDAO.getIntance().getDBMyCourtList(GlobalData.curAccount.getId()).get(0).getId();
	}

	/** Fills AddEngagementActivity (next year, whole court, 2 players) and sends it straight to the hall. */
	private void publish(long courtId, String courtName) throws Exception {
		Activity invite = invitePage(courtId, courtName);
		// On the invite page the title bar's right button publishes without inviting anyone;
		// confirm answers the dialog that follows, and the toast proves the game was created.
		AccountScreens.clickOn(invite, R.id.common_titlebar_right_iv_btn);
		confirm();
		assertTrue(toast("创建约球成功"));
	}

	/** Fills AddEngagementActivity (next year, whole court, 2 players) and goes on to inviting players. */
	private Activity invitePage(long courtId, String courtName) throws Exception {
		// Fields are filled in order: time, court, match-or-team type, player count, then the
		// title bar button. The time and type popups are each closed with 确定 before the next
		// field.
		AddEngagementActivity add = screens.open(AddEngagementActivity.class);
		AccountScreens.clickOn(add, R.id.add_engagement_time_tv);
		WheelView year = firstWheel(popup().getContentView());
		// Moving the first wheel one item on picks the following year.
		year.setCurrentItem(year.getCurrentItem() + 1);
		click(popup().getContentView(), "确定");
		// the court picker answers with a broadcast
		add.sendBroadcast(new Intent("court").putExtra("courtId", courtId).putExtra("courtName", courtName));
		// Gives the court broadcast's receiver time to run before the next picker opens.
		AppTestSupport.advance(10);
		AccountScreens.clickOn(add, R.id.add_engagement_match_or_team_tv);
		click(popup().getContentView(), "确定");
		// With 2 players, the progress reads 0/2 before anyone joins and 1/2 after one join.
		AccountScreens.type(add, R.id.add_engagement_person_count, "2");
		// follow returns the screen started by the title bar click, which is the invite page.
		return screens.follow(AccountScreens.clickOn(add, R.id.common_titlebar_right_iv_btn));
	}

	/** The invite page's 附近球友 tab no longer hears the page's updates once the page is closed. */
	@Test
	public void closingTheInvitePageStopsItsNearbyTabListening() throws Exception {
		screens.register("13800004031", PASSWORD);
		Activity invite = invitePage(court("体育馆四号场"), "体育馆四号场");
		AccountScreens.clickOn(invite, R.id.nearby_player);
		Intent update = new Intent(InviteEngagementPlayerActivity.brocastNameUpdateNearby);
		// Opening the nearby tab must leave a receiver registered for the update action, checked
		// through the application's shadow.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(update));
		// After the back button and closeAll, the same intent must find no receiver.
		AccountScreens.clickOn(invite, R.id.common_titlebar_leftBtn);
		screens.closeAll();
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(update));
	}

	@Test
	public void aPublishedGameIsJoinedFromTheHallAndListedInBothPlayersRecords() throws Exception {
		screens.register("13800004001", PASSWORD);
		screens.register("13800004002", PASSWORD);
		// The court is registered while the second account, the one registered last, is current,
		// so that account becomes the creator.
		long courtId = court("体育馆一号场");
		publish(courtId, "体育馆一号场");

		// The first account joins, which moves the game's count from 0/2 to 1/2.
		signIn("13800004001");
		EngagementActivity hall = screens.open(EngagementActivity.class);
		AppTestSupport.advance(300);
		ListView list = (ListView) hall.findViewById(R.id.engagement_listview);
		assertTrue(AppTestSupport.idleUntil(() -> shows(hall, "体育馆一号场") && shows(hall, "0/2"), AccountScreens.WAIT));
		// Position 1 with id 1 opens the published game's detail, which follow then picks up from
		// the hall.
		list.performItemClick(null, 1, 1);
		PlayerOrTeamEngagementDetailActivity detail = screens.follow(hall);
		Button join = (Button) detail.findViewById(R.id.btn_first);
		// 挑战 on the first button marks a game the signed-in player can still join; after joining,
		// the second button reads 退出.
		assertTrue(AppTestSupport.idleUntil(() -> "挑战".equals(join.getText().toString()), AccountScreens.WAIT));
		join.performClick();
		confirm();
		assertTrue(toast("挑战成功"));
		TextView members = (TextView) detail.findViewById(R.id.btn_second);
		assertTrue(AppTestSupport.idleUntil(() -> "退出".equals(members.getText().toString()), AccountScreens.WAIT));

		EngagementBbinvitationsListActivity records = screens.open(EngagementBbinvitationsListActivity.class);
		// The joined tab lists the game with 1/2, the count after this one join.
		AccountScreens.clickOn(records, R.id.engagement_join_rb);
		assertTrue(AppTestSupport.idleUntil(() -> shows(records, "体育馆一号场") && shows(records, "1/2"), AccountScreens.WAIT));
	}

	@Test
	public void aPlayerWhoQuitsIsNoLongerCounted() throws Exception {
		screens.register("13800004011", PASSWORD);
		screens.register("13800004012", PASSWORD);
		long courtId = court("体育馆二号场");
		publish(courtId, "体育馆二号场");
		// Records the id of the account that published, to compare with after signing back in.
		long me = GlobalData.curAccount.getId();

		signIn("13800004011");
		EngagementActivity hall = screens.open(EngagementActivity.class);
		AppTestSupport.advance(300);
		ListView list = (ListView) hall.findViewById(R.id.engagement_listview);
		assertTrue(AppTestSupport.idleUntil(() -> shows(hall, "体育馆二号场"), AccountScreens.WAIT));
		list.performItemClick(null, 1, 1);
		PlayerOrTeamEngagementDetailActivity detail = screens.follow(hall);
		Button first = (Button) detail.findViewById(R.id.btn_first);
		assertTrue(AppTestSupport.idleUntil(() -> "挑战".equals(first.getText().toString()), AccountScreens.WAIT));
		first.performClick();
		confirm();
		Button second = (Button) detail.findViewById(R.id.btn_second);
		assertTrue(AppTestSupport.idleUntil(() -> "退出".equals(second.getText().toString()), AccountScreens.WAIT));
		// Quitting needs its own confirm before the 退出比赛成功 toast.
		second.performClick();
		confirm();
		assertTrue(toast("退出比赛成功"));

		signIn("13800004012");
		// Signing in as the second number gives back the publisher's id, which confirms it was the
		// creator.
		assertEquals(me, GlobalData.curAccount.getId());
		EngagementBbinvitationsListActivity records = screens.open(EngagementBbinvitationsListActivity.class);
		AccountScreens.clickOn(records, R.id.engagement_create_rb);
		// The created tab shows 0/2 again, so the quit took the joiner out of the count.
		assertTrue(AppTestSupport.idleUntil(() -> shows(records, "体育馆二号场") && shows(records, "0/2"), AccountScreens.WAIT));
	}

	@Test
	public void theCreatorEndsTheGameWithTheAttendeesTicked() throws Exception {
		screens.register("13800004101", PASSWORD);
		screens.register("13800004102", PASSWORD);
		long courtId = court("体育馆三号场");
		publish(courtId, "体育馆三号场");

		signIn("13800004101");
		EngagementActivity hall = screens.open(EngagementActivity.class);
		AppTestSupport.advance(300);
		assertTrue(AppTestSupport.idleUntil(() -> shows(hall, "体育馆三号场"), AccountScreens.WAIT));
		((ListView) hall.findViewById(R.id.engagement_listview)).performItemClick(null, 1, 1);
		PlayerOrTeamEngagementDetailActivity joined = screens.follow(hall);
		Button join = (Button) joined.findViewById(R.id.btn_first);
		assertTrue(AppTestSupport.idleUntil(() -> "挑战".equals(join.getText().toString()), AccountScreens.WAIT));
		join.performClick();
		confirm();
		assertTrue(toast("挑战成功"));

		signIn("13800004102");
		// Reopening with the joiner's detail intent shows the same game from the creator's side,
		// where the second button reads 结束比赛.
		PlayerOrTeamEngagementDetailActivity detail = screens.open(PlayerOrTeamEngagementDetailActivity.class, joined.getIntent());
		Button end = (Button) detail.findViewById(R.id.btn_second);
		ListView joinedList = (ListView) detail.findViewById(R.id.joined_member_list);
		// Waits for more rows than headers, footers and one extra, so at least two member rows
		// exist; for example, 1 header and no footer needs a count of 3 or more. The first row
		// after the headers must also show 球友4101.
		assertTrue(AppTestSupport.idleUntil(() -> "结束比赛".equals(end.getText().toString())
				&& joinedList.getAdapter().getCount() > joinedList.getHeaderViewsCount() + joinedList.getFooterViewsCount() + 1
				&& AppTestSupport.visibleTexts(joinedList.getAdapter().getView(joinedList.getHeaderViewsCount(), null, joinedList))
						.contains("球友4101"), AccountScreens.WAIT));
		// The end button leads to the attendee list; clicking its first row ticks that player
		// before the title bar button submits.
		EndEngagementMatchActivity attendees = screens.follow(AccountScreens.clickOn(detail, R.id.btn_second));
		assertTrue(shows(attendees, "球友4101"));
		((ListView) attendees.findViewById(R.id.end_engagement_listview)).performItemClick(null, 0, 0);
		AccountScreens.clickOn(attendees, R.id.common_titlebar_right_iv_btn);
		assertTrue(toast("结束约球成功"));
		// A successful end also finishes the detail page.
		assertTrue(AppTestSupport.idleUntil(detail::isFinishing, AccountScreens.WAIT));

		// A fresh detail page for the same game loads the ended state instead of reusing the
		// finished one.
		PlayerOrTeamEngagementDetailActivity ended = screens.open(PlayerOrTeamEngagementDetailActivity.class, joined.getIntent());
		// an ended game offers no buttons any more
		assertTrue(AppTestSupport.idleUntil(() -> shows(ended, "体育馆三号场")
				&& ended.findViewById(R.id.bottom_rl).getVisibility() == View.GONE, AccountScreens.WAIT));
	}
}
