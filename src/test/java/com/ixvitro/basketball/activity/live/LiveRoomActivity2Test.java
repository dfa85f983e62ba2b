package com.ixvitro.basketball.activity.live;

import static org.junit.Assert.assertEquals;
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

/** Job 27: a match tapped on the video tab opens its live room, which shows the room and who is watching. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class LiveRoomActivity2Test {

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
	public void aFreeMatchOpensItsRoomAndTheViewerIsCountedOnline() throws Exception {
		MainActivity home = LiveAreaScreens.home(screens, "13800002701");
		AccountScreens.clickOn(home, R.id.rl_tab2);
		assertTrue(LiveAreaScreens.shows(home, "飞鹰队"));
		LiveAreaScreens.tapRow(home, "飞鹰队");

		LiveRoomActivity2 room = screens.follow(home);
		assertEquals(501, room.getIntent().getLongExtra("matchId", 0));
		assertTrue(LiveAreaScreens.shows(room, "城市杯篮球赛"));
		// the count polled a minute later holds the room's audience plus this viewer
		AppTestSupport.advance(60 * 1000);
		AppTestSupport.idleUntil(() -> "13".contentEquals(online(room)), AccountScreens.WAIT);
		assertEquals("13", online(room));
	}

	private static CharSequence online(LiveRoomActivity2 room) {
		return ((TextView) room.findViewById(R.id.live_room_guanzhong_tv)).getText();
	}
}
