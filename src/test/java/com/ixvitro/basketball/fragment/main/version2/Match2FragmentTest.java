package com.ixvitro.basketball.fragment.main.version2;

import com.ixvitro.basketball.AppTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.ixvitro.basketball.LiveAreaScreens;
import com.ixvitro.basketball.activity.before.AccountScreens;
import com.ixvitro.basketball.activity.before.MainActivity;
import com.ixvitro.basketball.activity.match.CreateMatchEventActivity;
import com.ixvitro.basketball.activity.match.event.DirectBroadcastingRoomActivity;
import com.ixvitro.basketball.activity.match.event.EventDetailActivity;
import com.ixvitro.basketball.activity.match.event.EventScreens;
import com.lanqiuke.basketballer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** Browsing events: the home's match tab lists the events organisers created; an event's tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class Match2FragmentTest {

	private AccountScreens screens;

	@Before
	public void open() throws Exception {
		screens = new AccountScreens();
		AppTestSupport.freshEventBus();
	}

	@After
	public void close() {
		screens.closeAll();
	}

	@Test
	public void theHomeListsANewlyCreatedEventAsOpenForEntry() throws Exception {
		Intent home = screens.register("13800001401", "secret88");
		EventScreens.createEvent(screens, "思明区新秀赛", "13800001401");
		Activity main = screens.open(MainActivity.class, home);
		assertTrue(EventScreens.awaitText(main, "思明区新秀赛"));
	}

	/** Filtering: a filter that no event matches says so under the list. */
	@Test
	public void aFilterNoEventMatchesSaysSo() throws Exception {
		Activity filter = filterPage("13800001404");
		assertFalse(AppTestSupport.visibleTexts(filter).contains("暂无筛选结果"));
		// the states' row is swiped along to 筹备中
		((RecyclerView) filter.findViewById(R.id.rlv_state)).scrollToPosition(4);
		AppTestSupport.advance(50);
		AppTestSupport.tap(filter, "筹备中");
		assertTrue(EventScreens.awaitText(filter, "暂无筛选结果"));
	}

	/** The filter page, pulled down, shows an event created since it opened. */
	@Test
	public void theFilterPagePulledDownShowsANewEvent() throws Exception {
		Activity filter = filterPage("13800001405");
		EventScreens.createEvent(screens, "湖里区夏季赛", "13800001405");
		assertTrue(((SmartRefreshLayout) filter.findViewById(R.id.srl)).autoRefresh());
		assertTrue(EventScreens.awaitText(filter, "湖里区夏季赛"));
	}

	/** The event filter page, opened from the home's event tab, with its first events listed. */
	private Activity filterPage(String phone) throws Exception {
		MainActivity home = LiveAreaScreens.home(screens, phone);
		AccountScreens.clickOn(home, R.id.rl_tab1);
		Activity filter = screens.follow(AccountScreens.clickOn(home, R.id.img_filter));
		assertTrue(EventScreens.awaitText(filter, "城市杯篮球赛"));
		return filter;
	}

	/** The operator's cup, opened from the home's event list. */
	private EventDetailActivity cup(String phone) throws Exception {
		MainActivity home = LiveAreaScreens.home(screens, phone);
		assertTrue(EventScreens.awaitText(home, "城市杯篮球赛"));
		LiveAreaScreens.tapRow(home, "城市杯篮球赛");
		return screens.follow(home);
	}

	private static void tab(EventDetailActivity detail, int tab) {
		((ViewGroup) detail.findViewById(R.id.ll_tab)).getChildAt(tab).performClick();
		AppTestSupport.advance(50);
	}

	/** The teams tab ranks the group's teams by their finished matches, the winners first. */
	@Test
	public void theCupsTeamsTabRanksTheTeamsByTheirFinishedMatches() throws Exception {
		EventDetailActivity detail = cup("13800001601");
		tab(detail, 2);
		assertTrue(EventScreens.awaitText(detail, "火箭队"));
		List<String> shown = AppTestSupport.visibleTexts(detail);
		int eagles = shown.indexOf("飞鹰队"), dragons = shown.indexOf("猛龙队"), thunder = shown.indexOf("雷霆队");
		assertTrue(shown.toString(), eagles >= 0 && eagles < dragons && dragons < thunder && thunder < shown.indexOf("火箭队"));
		// each row: its credit (2 a win, 1 a loss), the team, its rank
		assertEquals(Arrays.asList("2", "飞鹰队", "1"), shown.subList(eagles - 1, eagles + 2));
		assertEquals(Arrays.asList("1", "雷霆队", "3"), shown.subList(thunder - 1, thunder + 2));
	}

	/** The cup's latest notice shows on its page; the notice list opens it with its text. */
	@Test
	public void theCupsNoticeOpensWithItsText() throws Exception {
		EventDetailActivity detail = cup("13800001602");
		assertTrue(EventScreens.awaitText(detail, "城市杯赛程公布"));
		AccountScreens.clickOn(detail, R.id.rl_notice);
		Activity notices = screens.follow(detail);
		assertTrue(EventScreens.awaitText(notices, "城市杯参赛须知"));
		LiveAreaScreens.tapRow(notices, "城市杯赛程公布");
		Activity notice = screens.follow(notices);
		assertTrue(EventScreens.awaitText(notice, "城市杯赛程公布"));
		WebView text = notice.findViewById(R.id.event_detail_notice_detail_web);
		assertTrue(shadowOf(text).getLastLoadDataWithBaseURL().data.contains("小组赛每周六在体育中心进行"));
	}

	/** Two users each follow the cup's coming match; the home's event list counts 2 follows for the cup. */
	@Test
	public void theCupsComingMatchFollowedByTwoUsersCountsTwoFollowsForTheCup() throws Exception {
		for (String phone : new String[] {"13800001402", "13800001403"}) {
			EventDetailActivity detail = cup(phone);
			tab(detail, 1);
			assertTrue(EventScreens.awaitText(detail, "关注"));
			AppTestSupport.tap(detail, "关注");
			assertTrue(EventScreens.awaitText(detail, "已关注"));
		}
		MainActivity home = screens.open(MainActivity.class);
		assertTrue(EventScreens.awaitText(home, "城市杯篮球赛"));
		View row = LiveAreaScreens.withText(home.getWindow().getDecorView(), "城市杯篮球赛");
		while (!(row.getParent() instanceof AdapterView)) {
			row = (View) row.getParent();
		}
		assertTrue(AppTestSupport.visibleTexts(row).contains("2关注"));
	}

	/** A match played in the cup opens its match centre with both teams, the score and the box score. */
	@Test
	public void aPlayedMatchOfTheCupShowsItsTeamsAndItsBoxScore() throws Exception {
		EventDetailActivity detail = cup("13800002401");
		tab(detail, 1);
		// the schedule shows the coming match; pulling down brings the ones played, yesterday's as ended
		((SmartRefreshLayout) detail.findViewById(R.id.srl)).autoRefresh();
		assertTrue(EventScreens.awaitText(detail, "雷霆队"));
		assertTrue(EventScreens.awaitText(detail, "已结束"));
		LiveAreaScreens.tapRow(detail, "雷霆队");
		DirectBroadcastingRoomActivity centre = screens.follow(detail);
		assertTrue(EventScreens.awaitText(centre, "飞鹰队") && EventScreens.awaitText(centre, "雷霆队"));
		// the box score: the sections' points and the starters' lines, from the scorer's log
		assertTrue(EventScreens.awaitText(centre, "张伟"));
		List<String> shown = AppTestSupport.visibleTexts(centre);
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("14", "15", "12", "56", "52", "孙浩")));
	}

	/** Creating events and matches: 创建 → 旧版本 opens the page of both forms, the event form first. */
	@Test
	public void theOldVersionOpensTheEventFormAndTheMatchForm() throws Exception {
		CreateMatchEventActivity forms = oldVersion("13800001901");
		ViewPager pages = forms.findViewById(R.id.create_viewpage);
		assertNotNull(AppTestSupport.embedded(pages, R.id.create_event_event_name_et));
		assertNotNull(AppTestSupport.embedded(pages, R.id.event_match_name_et));
		assertEquals(0, pages.getCurrentItem());
		AccountScreens.clickOn(forms, R.id.create_match);
		assertEquals(1, pages.getCurrentItem());
	}

	/** Closing the page of both forms closes the forms it holds too. */
	@Test
	public void closingTheOldVersionClosesBothForms() throws Exception {
		CreateMatchEventActivity forms = oldVersion("13800001902");
		ViewPager pages = forms.findViewById(R.id.create_viewpage);
		Activity eventForm = (Activity) AppTestSupport.embedded(pages, R.id.create_event_event_name_et).getContext();
		Activity matchForm = (Activity) AppTestSupport.embedded(pages, R.id.event_match_name_et).getContext();
		AccountScreens.clickOn(forms, R.id.common_titlebar_leftBtn);
		screens.closeAll();
		assertTrue(eventForm.isDestroyed());
		assertTrue(matchForm.isDestroyed());
	}

	/** Signs a new user in and opens 创建 → 旧版本, the page of both forms. */
	private CreateMatchEventActivity oldVersion(String phone) throws Exception {
		MainActivity home = LiveAreaScreens.home(screens, phone);
		AccountScreens.clickOn(home, R.id.rl_tab1);
		AccountScreens.clickOn(home, R.id.create_match_btn);
		AppTestSupport.advance(100);
		// the chooser shows beside the home's live promotion
		View row = null;
		for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
			row = row != null || !d.isShowing() ? row : LiveAreaScreens.withText(d.getWindow().getDecorView(), "旧版本");
		}
		while (!(row.getParent() instanceof RecyclerView)) {
			row = (View) row.getParent();
		}
		row.performClick();
		return screens.follow(home);
	}
}
