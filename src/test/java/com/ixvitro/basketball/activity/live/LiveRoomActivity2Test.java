package com.ixvitro.basketball.activity.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvitro.basketball.AppTestSupport;
import com.ixvitro.basketball.LiveAreaScreens;
import com.ixvitro.basketball.activity.before.AccountScreens;
import com.ixvitro.basketball.activity.before.LoginPhoneActivity;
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
import org.robolectric.shadows.ShadowToast;

/** Job 27: a match tapped on the video tab opens its live room, which plays its ad and stream and counts who is watching. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
// the viewer counts the room's audience first, before the host or another viewer has entered it (a viewer stays counted for a while)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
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
	public void aFreeMatchOpensItsRoomWhichPlaysItsAdThenTheStreamAndCountsTheViewer() throws Exception {
		LiveRoomActivity2 room = LiveAreaScreens.cupRoom(screens, LiveAreaScreens.home(screens, "13800002701"));
		assertEquals(501, room.getIntent().getLongExtra("matchId", 0));
		assertTrue(LiveAreaScreens.shows(room, "城市杯篮球赛"));
		// the operator's opening ad counts down, then the room's stream plays
		assertTrue(LiveAreaScreens.shows(room, "跳过 5S"));
		assertTrue(AppTestSupport.playable(room.liveData.livetvRtmp));
		AppTestSupport.idleUntil(() -> {
			AppTestSupport.advance(1000);
			return room.ksyVideoView.getMediaPlayer().isPlaying();
		}, AccountScreens.WAIT);
		assertTrue(room.ksyVideoView.getMediaPlayer().isPlaying());
		// the count polled a minute later holds the room's audience plus this viewer
		AppTestSupport.advance(60 * 1000);
		AppTestSupport.idleUntil(() -> "13".contentEquals(online(room)), AccountScreens.WAIT);
		assertEquals("13", online(room));
	}

	/** Job 32: the room's host (an operator account) manages it: its notice then shows in the room's chat. */
	@Test
	public void theHostSeesTheManageTabAndPostsANoticeTheChatShows() throws Exception {
		LoginPhoneActivity signIn = screens.passwordSignIn();
		AccountScreens.type(signIn, R.id.et_phone, "13900000201");
		AccountScreens.type(signIn, R.id.et_password, "host201");
		MainActivity home = screens.open(MainActivity.class, AccountScreens.awaitStart(AccountScreens.clickOn(signIn, R.id.ibtn_login)));
		LiveRoomActivity2 room = LiveAreaScreens.cupRoom(screens, home);
		assertTrue(LiveAreaScreens.shows(room, "管理"));
		LiveAreaScreens.withText(room.getWindow().getDecorView(), "管理").performClick();
		assertTrue(AppTestSupport.idleUntil(() -> room.findViewById(R.id.rl_notice) != null, AccountScreens.WAIT));
		Activity notice = screens.follow(AccountScreens.clickOn(room, R.id.rl_notice));
		AccountScreens.clickOn(notice, R.id.img_switch);
		AccountScreens.type(notice, R.id.et_content, "今晚八强赛，欢迎观看");
		AppTestSupport.freshToasts();
		AccountScreens.clickOn(notice, R.id.tv_save);
		assertTrue(AppTestSupport.idleUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()), AccountScreens.WAIT));

		LiveRoomActivity2 again = LiveAreaScreens.cupRoom(screens, home);
		assertTrue(LiveAreaScreens.shows(again, "聊天"));
		LiveAreaScreens.withText(again.getWindow().getDecorView(), "聊天").performClick();
		assertTrue(LiveAreaScreens.shows(again, "今晚八强赛，欢迎观看"));
	}

	/** Casting (job 31): the device picker lists the receiver found; once connected, the room's panel pauses it, changes the device and ends the cast. */
	@Test
	public void theRoomCastsToTheReceiverFoundAndPausesItThere() throws Exception {
		LiveRoomActivity2 room = LiveAreaScreens.cupRoom(screens, LiveAreaScreens.home(screens, "13800003101"));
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

		devices = screens.follow(AccountScreens.clickOn(room, R.id.img_TS_change));
		assertTrue(LiveAreaScreens.shows(devices, "客厅的电视"));
		LiveAreaScreens.tapRow(devices, "客厅的电视");
		AccountScreens.clickOn(room, R.id.img_TS_exit);
		assertEquals(View.GONE, room.findViewById(R.id.rl_throwing_screen).getVisibility());
	}

	private static CharSequence online(LiveRoomActivity2 room) {
		return ((TextView) room.findViewById(R.id.live_room_guanzhong_tv)).getText();
	}
}
