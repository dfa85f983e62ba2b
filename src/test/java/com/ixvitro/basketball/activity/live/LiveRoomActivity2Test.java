package com.ixvitro.basketball.activity.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvitro.basketball.AppTestSupport;
import com.ixvitro.basketball.LiveAreaScreens;
import com.ixvitro.basketball.activity.before.AccountScreens;
import com.ixvitro.basketball.activity.before.MainActivity;
import com.ixvitro.basketball.activity.before.SelectDeviceActivity;
import com.ixvitro.basketball.activity.live.fragment.LiveDataFragment;
import com.ixvitro.basketball.chat.BaseSocket;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.SendWSContextDTO;
import com.ixvitro.basketball.util.ActivityManagerUtil;
import com.lanqiuke.basketballer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** A match tapped on the video tab opens its live room, which plays its ad and stream and counts who is watching. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
// the viewer counts the room's audience first, before the host or another viewer has entered it (a viewer stays counted for a while);
// the host ends the cup match's live last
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

	/**
	 * The room's 数据 tab: both teams and their totals (the scorer's log of the match: 56 to 52), then each side's
	 * players with their points; 热卖: the goods. Leaving while the stream plays lets its player go.
	 */
	@Test
	public void theDataTabShowsTheMatchHotSellItsGoodsAndLeavingReleasesThePlayer() throws Exception {
		List<MediaPlayer> players = new CopyOnWriteArrayList<>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		LiveRoomActivity2 room = LiveAreaScreens.cupRoom(screens, LiveAreaScreens.home(screens, "13800002702"));
		assertTrue(LiveAreaScreens.shows(room, "跳过 5S"));
		assertTrue(AppTestSupport.playable(room.liveData.livetvRtmp));

		LiveAreaScreens.withText(room.getWindow().getDecorView(), "数据").performClick();
		assertTrue(LiveAreaScreens.shows(room, "总分"));
		View data = tab(room, LiveDataFragment.class);
		assertTrue(AppTestSupport.visibleTexts(data).containsAll(Arrays.asList("飞鹰队", "雷霆队", "56", "52")));
		AccountScreens.clickOn(room, R.id.tv_host);
		assertTrue(AppTestSupport.idleUntil(() -> AppTestSupport.visibleTexts(data.findViewById(R.id.rlv_name)).contains("李强#7"),
				AccountScreens.WAIT));
		assertEquals(Arrays.asList("得分", "10", "12"), points(data));
		AccountScreens.clickOn(room, R.id.tv_guest);
		assertTrue(AppTestSupport.idleUntil(() -> AppTestSupport.visibleTexts(data.findViewById(R.id.rlv_name)).contains("周涛#7"),
				AccountScreens.WAIT));
		assertEquals(Arrays.asList("得分", "11", "10"), points(data));

		LiveAreaScreens.withText(room.getWindow().getDecorView(), "热卖").performClick();
		assertTrue(LiveAreaScreens.shows(room, "篮球客比赛用球 7号"));

		assertTrue(AppTestSupport.idleUntil(() -> {
			AppTestSupport.advance(1000);
			return room.ksyVideoView.getMediaPlayer().isPlaying();
		}, AccountScreens.WAIT));
		MediaPlayer stream = players.stream().filter(MediaPlayer::isPlaying).findFirst().get();
		screens.closeAll();
		assertTrue(AppTestSupport.idleUntil(() -> shadowOf(stream).getState() == ShadowMediaPlayer.State.END, AccountScreens.WAIT));
	}

	/**
	 * The room's host (an operator account) manages it while a viewer, who registered earlier, is in the
	 * room on another phone: the host's notice shows in the open room's chat and reaches the viewer at once; the
	 * host bans the viewer from the chat (told 禁言成功), and the room then relays the viewer's posts to nobody.
	 */
	@Test
	public void theHostsNoticeAndBanReachAViewerInTheRoomWhosePostsThenShowToNobody() throws Exception {
		LiveAreaScreens.signIn(screens, "13800003201");
		long viewer = GlobalData.curAccount.getId();
		screens.closeAll();
		BlockingQueue<String> heard = new LinkedBlockingQueue<>();
		BaseSocket phone = LiveAreaScreens.otherPhone(201, heard);
		try {
			LiveRoomActivity2 room = managedRoom(R.id.rl_notice);
			View window = room.getWindow().getDecorView();
			Activity notice = screens.follow(AccountScreens.clickOn(room, R.id.rl_notice));
			AccountScreens.clickOn(notice, R.id.img_switch);
			AccountScreens.type(notice, R.id.et_content, "今晚八强赛，欢迎观看");
			AppTestSupport.freshToasts();
			AccountScreens.clickOn(notice, R.id.tv_save);
			assertTrue(AppTestSupport.idleUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()), AccountScreens.WAIT));
			LiveAreaScreens.withText(window, "聊天").performClick();
			assertTrue(LiveAreaScreens.shows(room, "今晚八强赛，欢迎观看"));
			assertTrue(hears(heard, "今晚八强赛，欢迎观看"));

			phone.sendMessage(post(viewer, "球友3201", "裁判下课"));
			assertTrue(LiveAreaScreens.shows(room, "球友3201 : 裁判下课"));
			LiveAreaScreens.withText(window, "球友3201 : ").performClick();
			PopupWindow ban = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			EditText minutes = ban.getContentView().findViewById(R.id.popwin_live_room_disable_send_msg_second_et);
			assertTrue(AppTestSupport.idleUntil(() -> minutes.getVisibility() == View.VISIBLE, AccountScreens.WAIT));
			minutes.setText("10");
			AppTestSupport.freshToasts();
			ban.getContentView().findViewById(R.id.popwin_live_room_disable_send_msg_sure_btn1).performClick();
			assertTrue(AppTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, AccountScreens.WAIT));
			assertEquals("禁言成功", ShadowToast.getTextOfLatestToast());
			assertTrue(LiveAreaScreens.shows(room, "[球友3201]因不当发言，已被禁言10分钟"));
			assertTrue(hears(heard, "\"userId\":" + viewer + ","));

			// the phone sends within a tenth of a second and the room relays at once: a second is long enough to tell
			phone.sendMessage(post(viewer, "球友3201", "我还要说"));
			Thread.sleep(1000);
			AppTestSupport.advance(500);
			assertTrue(heard.stream().noneMatch(m -> m.contains("我还要说")));
			assertFalse(AppTestSupport.visibleTexts(room).contains("球友3201 : 我还要说"));
		} finally {
			phone.stop();
		}
	}

	/** The host finds goods by name and pushes one to the room: the open room shows it, and a viewer's phone gets it. */
	@Test
	public void theHostPushesAFoundAdThatTheViewersInTheRoomSee() throws Exception {
		BlockingQueue<String> heard = new LinkedBlockingQueue<>();
		BaseSocket phone = LiveAreaScreens.otherPhone(201, heard);
		try {
			LiveRoomActivity2 room = managedRoom(R.id.rl_adSend);
			View window = room.getWindow().getDecorView();
			Activity ads = screens.follow(AccountScreens.clickOn(room, R.id.rl_adSend));
			Activity search = screens.follow(AccountScreens.clickOn(ads, R.id.rl_tao));
			AccountScreens.type(search, R.id.et_search, "篮球");
			AccountScreens.clickOn(search, R.id.tv_search);
			assertTrue(LiveAreaScreens.shows(search, "高帮实战篮球鞋"));
			View goods = LiveAreaScreens.withText(search.getWindow().getDecorView(), "高帮实战篮球鞋");
			while (!(goods.getParent() instanceof RecyclerView)) {
				goods = (View) goods.getParent();
			}
			goods.findViewById(R.id.tv_send).performClick();

			LiveAreaScreens.withText(window, "聊天").performClick();
			assertTrue(LiveAreaScreens.shows(room, "高帮实战篮球鞋"));
			assertTrue(hears(heard, "高帮实战篮球鞋"));
		} finally {
			phone.stop();
		}
	}

	/** The host's goods search, made anew as the phone turns, keeps its mode and shows the goods found again. */
	@Test
	public void theHostsGoodsSearchShowsItsGoodsAgainAfterThePhoneTurns() throws Exception {
		LiveRoomActivity2 room = managedRoom(R.id.rl_adSend);
		Activity ads = screens.follow(AccountScreens.clickOn(room, R.id.rl_adSend));
		Activity search = screens.follow(AccountScreens.clickOn(ads, R.id.rl_tao));
		AccountScreens.type(search, R.id.et_search, "篮球");
		AccountScreens.clickOn(search, R.id.tv_search);
		assertTrue(LiveAreaScreens.shows(search, "高帮实战篮球鞋"));

		search.recreate();
		AppTestSupport.advance(50);
		Activity turned = ActivityManagerUtil.getInstance().getLastActivity();
		assertFalse(turned == search);
		assertTrue(LiveAreaScreens.shows(turned, "高帮实战篮球鞋"));
	}

	/**
	 * The room's 概况 tab, open as the room opens: the match's score, its event's place and organiser (关于), and the
	 * event's schedule, the matches not over (the one played now and one to come), then those over.
	 */
	@Test
	public void theOverviewShowsTheMatchItsEventAndTheEventsSchedule() throws Exception {
		LiveRoomActivity2 room = LiveAreaScreens.cupRoom(screens, LiveAreaScreens.home(screens, "13800002703"));
		assertTrue(LiveAreaScreens.shows(room, "56-52"));
		assertTrue(AppTestSupport.visibleTexts(room).contains("江苏南京"));
		// the room first asks the viewer to cheer for a team; the viewer declines
		assertTrue(AppTestSupport.idleUntil(() -> {
			AppTestSupport.advance(100);
			PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			return p != null && p.isShowing() && AppTestSupport.visibleTexts(p.getContentView()).contains("飞鹰队");
		}, AccountScreens.WAIT));
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
		AccountScreens.clickOn(room, R.id.tv_about);
		PopupWindow about = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(AppTestSupport.visibleTexts(about.getContentView()).contains("城市篮球协会"));
		about.dismiss();

		View schedule = room.findViewById(R.id.rlv_match);
		assertTrue(AppTestSupport.idleUntil(() -> AppTestSupport.visibleTexts(schedule).containsAll(Arrays.asList("飞鹰队", "直播中")),
				AccountScreens.WAIT));
		assertEquals(2, ((RecyclerView) schedule).getAdapter().getItemCount());
		AccountScreens.clickOn(room, R.id.tv_stateEnd);
		// the latest first: 雷霆队 against 猛龙队, a day ago
		assertTrue(AppTestSupport.idleUntil(() -> AppTestSupport.visibleTexts(schedule).containsAll(Arrays.asList("雷霆队", "猛龙队", "已结束")),
				AccountScreens.WAIT));
		assertFalse(AppTestSupport.visibleTexts(schedule).contains("直播中"));
	}

	/** The host ends the room's live (管理, 直播间状态); the video tab's list of rooms then shows the match ended. */
	@Test
	public void theRoomsHostEndsItsLiveAndTheListOfRoomsShowsIt() throws Exception {
		LiveRoomActivity2 room = LiveAreaScreens.cupRoom(screens, LiveAreaScreens.hostHome(screens));
		assertTrue(LiveAreaScreens.shows(room, "管理"));
		// the 管理 tab copies the room's status as it shows: the room's info has come first
		assertTrue(AppTestSupport.idleUntil(() -> room.status == 1, AccountScreens.WAIT));
		manage(room);
		assertTrue(AppTestSupport.idleUntil(() -> room.findViewById(R.id.room_manager_live_status) != null
				&& "直播中".equals(liveStatus(room)), AccountScreens.WAIT));
		LiveRoomStatusActivity status = screens.follow(AccountScreens.clickOn(room, R.id.room_manager_status_rl));
		AccountScreens.clickOn(status, R.id.live_room_status_end_rb);
		AppTestSupport.freshToasts();
		AccountScreens.clickOn(status, R.id.tv_right);
		assertTrue(AppTestSupport.idleUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()), AccountScreens.WAIT));
		manage(room);
		assertTrue(AppTestSupport.idleUntil(() -> "已结束".equals(liveStatus(room)), AccountScreens.WAIT));

		MainActivity home = screens.open(MainActivity.class);
		AccountScreens.clickOn(home, R.id.rl_tab2);
		assertTrue(LiveAreaScreens.shows(home, "飞鹰队"));
		View row = LiveAreaScreens.withText(home.getWindow().getDecorView(), "飞鹰队");
		while (!(row.getParent() instanceof RecyclerView)) {
			row = (View) row.getParent();
		}
		assertTrue(AppTestSupport.visibleTexts(row).contains("已结束"));
	}

	/** The host's cup room on its 管理 tab, once the tab shows the row. */
	private LiveRoomActivity2 managedRoom(int row) throws Exception {
		LiveRoomActivity2 room = LiveAreaScreens.cupRoom(screens, LiveAreaScreens.hostHome(screens));
		assertTrue(LiveAreaScreens.shows(room, "管理"));
		manage(room);
		assertTrue(AppTestSupport.idleUntil(() -> room.findViewById(row) != null, AccountScreens.WAIT));
		return room;
	}

	/** Opens the 管理 tab (through 聊天, so that the tab is drawn anew). */
	private static void manage(LiveRoomActivity2 room) {
		View window = room.getWindow().getDecorView();
		LiveAreaScreens.withText(window, "聊天").performClick();
		LiveAreaScreens.withText(window, "管理").performClick();
	}

	/** Waits until the other phone hears a message that holds the text. */
	private static boolean hears(BlockingQueue<String> heard, String text) throws Exception {
		for (String m = heard.poll(AccountScreens.WAIT, TimeUnit.MILLISECONDS); m != null; m = heard.poll(AccountScreens.WAIT, TimeUnit.MILLISECONDS)) {
			if (m.contains(text)) {
				return true;
			}
		}
		return false;
	}

	private static SendWSContextDTO post(long userId, String name, String text) {
		SendWSContextDTO post = new SendWSContextDTO();
		post.setUserid(userId);
		post.setUsername(name);
		post.setPost(text);
		return post;
	}

	/** Casting: the device picker lists the receiver found; once connected, the room's panel pauses it, changes the device and ends the cast. */
	@Test
	public void theRoomCastsToTheReceiverFoundAndPausesItThere() throws Exception {
		LiveRoomActivity2 room = LiveAreaScreens.cupRoom(screens, LiveAreaScreens.home(screens, "13800003101"));
		// the room's stream (what it casts) plays once the room's ad is over
		assertTrue(AppTestSupport.idleUntil(() -> {
			AppTestSupport.advance(500);
			return !room.playUrl.isEmpty();
		}, AccountScreens.WAIT));

		AppTestSupport.tap(room, "投屏");
		SelectDeviceActivity devices = screens.follow(room);
		assertTrue(LiveAreaScreens.shows(devices, "客厅的电视"));
		LiveAreaScreens.tapRow(devices, "客厅的电视");
		assertTrue(devices.isFinishing());
		assertTrue(LiveAreaScreens.shows(room, "客厅的电视"));
		ImageView pause = room.findViewById(R.id.img_TS_stop);
		AppTestSupport.tap(pause);
		assertEquals(R.drawable.ic_throwing_screen_play, shadowOf(pause.getDrawable()).getCreatedFromResId());

		AppTestSupport.tap(room, "换设备");
		devices = screens.follow(room);
		assertTrue(LiveAreaScreens.shows(devices, "客厅的电视"));
		LiveAreaScreens.tapRow(devices, "客厅的电视");
		AppTestSupport.tap(room, "退出投屏");
		assertFalse(AppTestSupport.visibleTexts(room).contains("退出投屏"));
	}

	/** The view of the room's tab that the fragment shows. */
	private static View tab(LiveRoomActivity2 room, Class<?> fragment) {
		for (Fragment f : room.getSupportFragmentManager().getFragments()) {
			if (fragment.isInstance(f)) {
				return f.getView();
			}
		}
		throw new AssertionError("no tab " + fragment.getSimpleName());
	}

	/** The 数据 tab's points column: its title, then the first players' points as far as it shows them. */
	private static List<String> points(View data) {
		List<String> column = AppTestSupport.visibleTexts(((ViewGroup) data.findViewById(R.id.rlv_hostAndGuest)).getChildAt(0));
		return column.subList(0, 3);
	}

	private static String liveStatus(LiveRoomActivity2 room) {
		return ((TextView) room.findViewById(R.id.room_manager_live_status)).getText().toString();
	}

	private static CharSequence online(LiveRoomActivity2 room) {
		return ((TextView) room.findViewById(R.id.live_room_guanzhong_tv)).getText();
	}
}
