/*
 * Plays one highlight of an event, reached from an album video on the home screen's video tab. The
 * room must list one highlight but not a second clip. Tapping the listed highlight opens
 * HighlightsActivity. Its Jzvd player must get a data source with a playable URL and then reach a
 * prepared, playing state. After that, the event's other highlight must show. A fresh
 * AccountScreens is built before the test and closes every screen after it.
 */
package com.ixvitro.basketball.activity.live;

import static org.junit.Assert.assertTrue;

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

import cn.jzvd.Jzvd;

/** A highlight of the album video's event plays, and the event's other highlights are offered beside it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HighlightsActivityTest {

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
	public void aHighlightOfTheVideosEventPlaysWithTheOthersOffered() throws Exception {
		MainActivity home = LiveAreaScreens.home(screens, "13800003402");
		AccountScreens.clickOn(home, R.id.rl_tab2);
		NewLiveRoomActivity room = screens.follow(LiveAreaScreens.tapFirstVideo(home, "城市杯精彩集锦"));
		assertTrue(LiveAreaScreens.shows(room, "飞鹰队压哨绝杀"));
		assertTrue(!AppTestSupport.visibleTexts(room).contains("街球花式过人"));

		LiveAreaScreens.tapRow(room, "飞鹰队压哨绝杀");
		HighlightsActivity highlight = screens.follow(room);
		Jzvd player = highlight.findViewById(R.id.videoplayer);
		// The data source arrives asynchronously, so the wait must finish before the next line
		// reads getCurrentUrl on it.
		assertTrue(AppTestSupport.idleUntil(() -> player.jzDataSource != null, AccountScreens.WAIT));
		assertTrue(AppTestSupport.playable(player.jzDataSource.getCurrentUrl().toString()));
		AppTestSupport.drawTextures(highlight.getWindow().getDecorView());
		// Both checks are needed: a prepared state alone does not show that mediaInterface is
		// actually playing.
		assertTrue(AppTestSupport.idleUntil(() -> player.state >= Jzvd.STATE_PREPARED && player.mediaInterface.isPlaying(),
				AccountScreens.WAIT));
		// The other highlight is checked on the highlight screen only once playback is under way.
		assertTrue(LiveAreaScreens.shows(highlight, "猛龙队空中接力"));
	}
}
