/*
 * Drives an album video from the video tab through playback, a chat comment, a reply and full
 * screen. The player must first get a playable data source and start playing. The pager then moves
 * to page 1, where tv_replay opens a reply dialog and send types the comment into it. Tapping that
 * comment opens ReplayActivity, where the same send helper posts a reply. Last, the player's
 * fullscreen button and then img_data open a popup whose box score must list a player. The send
 * helper works on any screen whose reply dialog holds edit_replay and tv_send.
 */
package com.ixvitro.basketball.activity.live;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.ixvitro.basketball.AppTestSupport;
import com.ixvitro.basketball.LiveAreaScreens;
import com.ixvitro.basketball.activity.before.AccountScreens;
import com.ixvitro.basketball.activity.before.MainActivity;
import com.ixvitro.basketball.activity.replay.ReplayActivity;
import com.lanqiuke.basketballer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.jzvd.Jzvd;

/**
 * An album video plays, takes a comment in its chat tab, the comment's thread takes a reply, and in full screen
 * the video shows its match's box score.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class NewLiveRoomActivityTest {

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
	public void anAlbumVideoPlaysItsCommentThreadTakesAReplyAndFullScreenShowsTheBoxScore() throws Exception {
		MainActivity home = LiveAreaScreens.home(screens, "13800003401");
		AccountScreens.clickOn(home, R.id.rl_tab2);
		NewLiveRoomActivity room = screens.follow(LiveAreaScreens.tapFirstVideo(home, "街球名场面"));
		Jzvd player = room.findViewById(R.id.videoplayer);
		assertTrue(AppTestSupport.idleUntil(() -> player.jzDataSource != null, AccountScreens.WAIT));
		assertTrue(AppTestSupport.playable(player.jzDataSource.getCurrentUrl().toString()));
		AppTestSupport.drawTextures(room.getWindow().getDecorView());
		assertTrue(AppTestSupport.idleUntil(() -> player.state >= Jzvd.STATE_PREPARED && player.mediaInterface.isPlaying(),
				AccountScreens.WAIT));

		((ViewPager) room.findViewById(R.id.vp)).setCurrentItem(1);
		// Gives the pager's switch to page 1 time to settle before the next line looks up and taps
		// tv_replay.
		AppTestSupport.advance(100);
		// This tap pops up the reply dialog that send waits for.
		room.findViewById(R.id.tv_replay).performClick();
		send(room, "这个后撤步太秀了");
		assertTrue(LiveAreaScreens.shows(room, "这个后撤步太秀了"));

		// Tapping the comment's row starts ReplayActivity, which screens.follow then picks up from
		// the room.
		LiveAreaScreens.tapRow(room, "这个后撤步太秀了");
		ReplayActivity thread = screens.follow(room);
		assertTrue(LiveAreaScreens.shows(thread, "这个后撤步太秀了"));
		send(thread, "同意");
		assertTrue(LiveAreaScreens.shows(thread, "同意"));

		// full screen, the data button shows the box score of the video's match (the street match), its host side first
		player.findViewById(R.id.fullscreen).performClick();
		// The switch to full screen is given time before img_data is tapped on the player.
		AppTestSupport.advance(100);
		player.findViewById(R.id.img_data).performClick();
		// The latest popup is the box score that img_data just opened. Its rows fill in later, so
		// the check waits for the player's name.
		PopupWindow box = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(AppTestSupport.idleUntil(() -> AppTestSupport.visibleTexts(box.getContentView()).contains("小飞#4"),
				AccountScreens.WAIT));
	}

	/** Types into the reply box that pops up and sends it. */
	private static void send(Activity screen, String text) throws Exception {
		// The dialog appears asynchronously. Each poll advances the clock by 50 ms and accepts
		// only a showing dialog that holds edit_replay, so an older dialog without the field
		// cannot pass.
		assertTrue(AppTestSupport.idleUntil(() -> {
			AppTestSupport.advance(50);
			Dialog d = ShadowDialog.getLatestDialog();
			return d != null && d.isShowing() && d.findViewById(R.id.edit_replay) != null;
		}, AccountScreens.WAIT));
		// This reads the same latest dialog that the wait above accepted.
		Dialog box = ShadowDialog.getLatestDialog();
		((EditText) box.findViewById(R.id.edit_replay)).setText(text);
		box.findViewById(R.id.tv_send).performClick();
		// The 200 ms lets the sent text reach the screen before the caller checks that it shows.
		AppTestSupport.advance(200);
	}
}
