/*
 * Drives the event search and event detail screens the way a user would, with a fresh
 * AccountScreens per test that is closed after each test. Each test registers its own phone
 * number. Three tests type a query into EventSearchActivity, click the result list and follow the
 * EventDetailActivity it starts, then read the detail's visible texts. Only the first test creates
 * its events; the second and third expect their events to be found without creating them. The last
 * test starts EventDetailActivity directly with an eventId and checks the toast it shows.
 */
package com.ixvitro.basketball.activity.match.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import java.util.Arrays;
import java.util.List;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvitro.basketball.AppTestSupport;
import com.ixvitro.basketball.activity.before.AccountScreens;
import com.ixvitro.basketball.activity.myteam.TeamDetailActivity;
import com.lanqiuke.basketballer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Searching events and opening one: EventSearchActivity, then EventDetailActivity and its tabs. */
@RunWith(RobolectricTestRunner.class)
public class EventSearchActivityTest {

	/**
	 * Created anew before each test and closed after it, so screens opened by one test do not
	 * carry over to the next.
	 */
	private AccountScreens screens;

	@Before
	public void open() throws Exception {
		screens = new AccountScreens();
		// Runs before every test, so no test starts from an event bus state that an earlier test
		// left behind.
		AppTestSupport.freshEventBus();
	}

	@After
	public void close() {
		screens.closeAll();
	}

	@Test
	public void aSearchFindsTheEventByPartOfItsNameAndOpensItsDetail() throws Exception {
		screens.register("13800001501", "secret88");
		// The same account creates two events whose names differ only in the season, so the search
		// text below matches exactly one of them.
		EventScreens.createEvent(screens, "鹭岛夏季篮球赛", "13800001501");
		EventScreens.createEvent(screens, "鹭岛冬季篮球赛", "13800001501");
		EventSearchActivity found = screens.open(EventSearchActivity.class);
		AccountScreens.type(found, R.id.edit_search, "夏季篮球");
		AccountScreens.clickOn(found, R.id.tv_search);
		assertTrue(EventScreens.awaitText(found, "鹭岛夏季篮球赛"));
		// The winter event exists but does not contain "夏季篮球", so its absence shows that results
		// are filtered by the typed text.
		assertFalse(AppTestSupport.visibleTexts(found).contains("鹭岛冬季篮球赛"));
		ListView list = found.findViewById(R.id.event_search_slv);
		// Clicks position 1 with id 1 and no row view, so the click does not depend on any row
		// being laid out.
		list.performItemClick(null, 1, 1);

		EventDetailActivity detail = screens.follow(found);
		assertTrue(EventScreens.awaitText(detail, "鹭岛夏季篮球赛"));
		List<String> shown = AppTestSupport.visibleTexts(detail);
		// The list of shown texts is the failure message, so a miss prints everything the detail
		// displayed. The name, phone and place checked here are the ones EventScreens.createEvent
		// gave the event.
		assertTrue(shown.toString(), shown.contains("王教练") && shown.contains("13800001501") && shown.contains("福建省厦门市"));
	}

	/** A finished event's last tab lists its honours: the group's first three teams and its top scorer. */
	@Test
	public void aFinishedEventListsItsHonours() throws Exception {
		screens.register("13800001502", "secret88");
		EventSearchActivity found = screens.open(EventSearchActivity.class);
		AccountScreens.type(found, R.id.edit_search, "青年组");
		AccountScreens.clickOn(found, R.id.tv_search);
		assertTrue(EventScreens.awaitText(found, "城市杯青年组"));
		((ListView) found.findViewById(R.id.event_search_slv)).performItemClick(null, 1, 1);
		EventDetailActivity detail = screens.follow(found);
		ViewGroup tabs = detail.findViewById(R.id.ll_tab);
		// Clicks the last child of the tab bar, whatever the number of tabs, because the honours
		// are on the last tab.
		tabs.getChildAt(tabs.getChildCount() - 1).performClick();
		assertTrue(EventScreens.awaitText(detail, "冠军"));
		List<String> shown = AppTestSupport.visibleTexts(detail);
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("青峰队", "亚军", "晨星队", "季军", "烈火队", "得分王")));
	}

	/** The teams tab lists the entered teams; one opens as its page with its players' count. */
	@Test
	public void anEnteredTeamOpensFromTheTeamsTab() throws Exception {
		screens.register("13800001504", "secret88");
		EventSearchActivity found = screens.open(EventSearchActivity.class);
		AccountScreens.type(found, R.id.edit_search, "城市杯篮球");
		AccountScreens.clickOn(found, R.id.tv_search);
		assertTrue(EventScreens.awaitText(found, "城市杯篮球赛"));
		((ListView) found.findViewById(R.id.event_search_slv)).performItemClick(null, 1, 1);
		EventDetailActivity detail = screens.follow(found);
		AppTestSupport.tap(detail, "球队");
		assertTrue(EventScreens.awaitText(detail, "飞鹰队"));
		AppTestSupport.tap(detail, "飞鹰队");
		TeamDetailActivity team = screens.follow(detail);
		assertTrue(EventScreens.awaitText(team, "飞鹰队"));
		// This test never creates 飞鹰队, so the count "共6人" is whatever that team's page shows for
		// its players.
		assertEquals("共6人", ((TextView) team.findViewById(R.id.number_tv)).getText().toString());
	}

	@Test
	public void anEventThatDoesNotExistShowsTheServersMessage() throws Exception {
		screens.register("13800001503", "secret88");
		// Clears earlier toasts before the screen opens, so the latest toast can only come from
		// this detail screen.
		AppTestSupport.freshToasts();
		screens.open(EventDetailActivity.class, new Intent().putExtra("eventId", 999999L).putExtra("stateDesc", "报名中")
				.setClassName("com.lanqiuke.basketballer", EventDetailActivity.class.getName()));
		// Waits up to AccountScreens.WAIT for any toast to appear, then checks that its text is
		// the missing-event message.
		AppTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, AccountScreens.WAIT);
		assertEquals("赛会不存在", ShadowToast.getTextOfLatestToast());
	}
}
