package com.ixvitro.basketball.activity.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvitro.basketball.AppTestSupport;
import com.ixvitro.basketball.LiveAreaScreens;
import com.ixvitro.basketball.activity.before.AccountScreens;
import com.ixvitro.basketball.activity.before.MainActivity;
import com.ixvitro.basketball.activity.before.SelectDeviceActivity;
import com.lanqiuke.basketballer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 27: a match tapped on the video tab opens its live room, which shows the room and who is watching. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the audience count first: a viewer stays counted for a while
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

	/** Casting (job 31): the device picker lists the receiver found; once connected, the room's panel pauses it. */
	@Test
	public void theRoomCastsToTheReceiverFoundAndPausesItThere() throws Exception {
		MainActivity home = LiveAreaScreens.home(screens, "13800003101");
		AccountScreens.clickOn(home, R.id.rl_tab2);
		assertTrue(LiveAreaScreens.shows(home, "飞鹰队"));
		LiveAreaScreens.tapRow(home, "飞鹰队");
		LiveRoomActivity2 room = screens.follow(home);
		// the room's stream (what it casts) plays once the room's ad is over
		assertTrue(AppTestSupport.idleUntil(() -> {
			AppTestSupport.advance(500);
			return !room.playUrl.isEmpty();
		}, AccountScreens.WAIT));

		SelectDeviceActivity devices = screens.follow(AccountScreens.clickOn(room, R.id.img_throwingScreen));
		assertTrue(LiveAreaScreens.shows(devices, "客厅的电视"));
		LiveAreaScreens.tapRow(devices, "客厅的电视");
		assertTrue(devices.isFinishing());
		assertEquals(View.VISIBLE, room.findViewById(R.id.rl_throwing_screen).getVisibility());
		assertEquals("客厅的电视", ((TextView) room.findViewById(R.id.tv_TS_tvName)).getText().toString());
		ImageView pause = room.findViewById(R.id.img_TS_stop);
		AccountScreens.clickOn(room, R.id.img_TS_stop);
		assertEquals(R.drawable.ic_throwing_screen_play, shadowOf(pause.getDrawable()).getCreatedFromResId());
	}

	private static CharSequence online(LiveRoomActivity2 room) {
		return ((TextView) room.findViewById(R.id.live_room_guanzhong_tv)).getText();
	}
}
