/*
 * Opens the search screen from the video tab of the home screen for a freshly signed-in phone,
 * types a term and reads back the visible texts. One test checks which events and videos a term
 * finds, that the term lands in the searchHistory preference, and that 查看更多 opens the remaining
 * events on VideoSearchActivity. The other checks that a term with no matches shows the not-found
 * view and hides 查看更多. The tall h2000dp screen gives the lists room to lay out more rows.
 */
package com.ixvitro.basketball.activity.search2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ixvitro.basketball.AppTestSupport;
import com.ixvitro.basketball.LiveAreaScreens;
import com.ixvitro.basketball.activity.before.AccountScreens;
import com.ixvitro.basketball.activity.before.MainActivity;
import com.ixvitro.basketball.util.SPUtils;
import com.lanqiuke.basketballer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** Searching the video tab finds events with videos and their album videos, and remembers the term. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class Search2ActivityTest {

	private AccountScreens screens;

	@Before
	public void open() throws Exception {
		screens = new AccountScreens();
	}

	@After
	public void close() {
		// Clears the saved history so each test starts without an earlier term. The assertion on
		// "城市杯," depends on this.
		SPUtils.put("searchHistory", "");
		screens.closeAll();
	}

	private Search2Activity search(String phone) throws Exception {
		MainActivity home = LiveAreaScreens.home(screens, phone);
		AccountScreens.clickOn(home, R.id.rl_tab2);
		// Waiting for a video-tab item confirms the tab has loaded before the search button is
		// pressed.
		assertTrue(LiveAreaScreens.shows(home, "城市杯精彩集锦"));
		return screens.follow(AccountScreens.clickOn(home, R.id.rl_search));
	}

	@Test
	public void aTermFindsEventsAndVideosAndMoreEventsOpenOnTheirOwnScreen() throws Exception {
		Search2Activity search = search("13800003501");
		// Before any term is entered, the screen already shows content, here 街球嘉年华.
		assertTrue(LiveAreaScreens.shows(search, "街球嘉年华"));

		AccountScreens.type(search, R.id.edit_search, "城市杯");
		AccountScreens.clickOn(search, R.id.tv_search);
		// Waits for items from both result sections before the visible texts are captured.
		assertTrue(LiveAreaScreens.shows(search, "雷霆队") && LiveAreaScreens.shows(search, "城市杯女子组"));
		List<String> seen = AppTestSupport.visibleTexts(search);
		assertTrue(seen.toString(), seen.containsAll(Arrays.asList("城市杯篮球赛", "城市杯青年组", "城市杯女子组",
				"飞鹰队", "56", "火箭队", "查看更多")));
		// 城市杯元老赛 contains the term but is not on the first page; it appears on the more screen
		// below.
		assertTrue(!seen.contains("城市杯元老赛") && !seen.contains("街球二队"));
		// History is stored as terms each followed by a comma, so one search for 城市杯 gives 城市杯,.
		assertEquals("城市杯,", SPUtils.get("searchHistory", ""));

		VideoSearchActivity more = screens.follow(AccountScreens.clickOn(search, R.id.tv_checkMore));
		assertTrue(LiveAreaScreens.shows(more, "城市杯元老赛"));
	}

	@Test
	public void aTermThatMatchesNothingShowsTheNotFoundView() throws Exception {
		Search2Activity search = search("13800003502");
		AccountScreens.type(search, R.id.edit_search, "冰球");
		AccountScreens.clickOn(search, R.id.tv_search);
		assertTrue(AppTestSupport.idleUntil(() -> search.findViewById(R.id.rl_noFound).getVisibility() == View.VISIBLE,
				AccountScreens.WAIT));
		assertEquals(View.GONE, search.findViewById(R.id.tv_checkMore).getVisibility());
	}
}
