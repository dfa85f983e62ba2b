/*
 * Signs a user in by phone number, switches the home screen to its second tab and checks the live
 * rooms, their matches and the highlight albums by the texts the screen shows. Each test gets a
 * new AccountScreens before it runs and calls closeAll on it afterwards. The h2000dp qualifier
 * gives a tall screen, so the albums lower on the page are laid out and count as visible.
 */
package com.ixvitro.basketball.fragment.main.version2;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.ixvitro.basketball.AppTestSupport;
import com.ixvitro.basketball.LiveAreaScreens;
import com.ixvitro.basketball.activity.before.AccountScreens;
import com.ixvitro.basketball.activity.before.MainActivity;
import com.lanqiuke.basketballer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** The video tab shows the live rooms with their matches and the highlight albums with their matches' dates. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class Live2FragmentTest {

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
	public void theVideoTabShowsLiveRoomsTheirMatchesAndAlbums() throws Exception {
		MainActivity home = LiveAreaScreens.home(screens, "13800003301");
		// The tab's content loads after the click, so the first check waits on an album title
		// before any other text is read.
		AccountScreens.clickOn(home, R.id.rl_tab2);
		assertTrue(LiveAreaScreens.shows(home, "城市杯精彩集锦"));
		List<String> seen = AppTestSupport.visibleTexts(home);
		// containsAll ignores order and any extra texts, so only the presence of each room, count,
		// team, score and label is checked; seen.toString() is the failure message and lists every
		// visible text.
		assertTrue(seen.toString(), seen.containsAll(Arrays.asList("城市杯篮球赛", "今日共有2场比赛", "飞鹰队", "雷霆队",
				"56", "直播", "街球嘉年华", "今日共有1场比赛", "街球名场面")));
		// an album video carries the date of its match
		TextView date = home.findViewById(R.id.tv_data);
		// The date must be four digits, two and two joined by dashes: "2024-03-05" passes,
		// "2024-3-5" fails; the shown text is the failure message.
		assertTrue(String.valueOf(date.getText()), date.getText().toString().matches("[0-9]{4}-[0-9]{2}-[0-9]{2}"));
	}
}
